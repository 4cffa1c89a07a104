package com.calnelio.store.util.category;

/**
 * Told when CategoryLoader's categories or category apps have loaded, or why they did not.
 */
public interface CategoryListener extends CategoryDataHelper.Callback {
}
