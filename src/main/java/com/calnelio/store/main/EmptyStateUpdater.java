/*
 * Main-thread step taken when LoadTask has no usable cache; it goes straight to requestData.
 */
package com.calnelio.store.main;

class EmptyStateUpdater
  implements Runnable
{
  final LoadTask task;

  EmptyStateUpdater(LoadTask task)
  {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    this.task.owner.requestData();
  }
}
