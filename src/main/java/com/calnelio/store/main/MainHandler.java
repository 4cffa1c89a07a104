/*
 * Handler tied to a MainScreenView; its handleMessage ignores every message it receives.
 */
package com.calnelio.store.main;

import android.os.Handler;
import android.os.Message;

class MainHandler
  extends Handler
{
  final MainScreenView owner;

  MainHandler(MainScreenView owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void handleMessage(Message msg) {}
}
