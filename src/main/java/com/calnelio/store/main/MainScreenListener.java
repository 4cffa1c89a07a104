/*
 * Implements ScreenListener for a MainScreenView and adds no methods of its own.
 */
package com.calnelio.store.main;

import unnamed.ScreenListener;

class MainScreenListener
  implements ScreenListener
{
  final MainScreenView owner;

  MainScreenListener(MainScreenView owner)
  {
    this.owner = owner;
  }
}
