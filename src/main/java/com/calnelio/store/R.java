package com.calnelio.store;

public final class R {
}
