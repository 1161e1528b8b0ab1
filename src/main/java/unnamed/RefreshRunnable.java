/*
 * When run, calls refresh on the controller of the TaskHost it holds.
 */
package unnamed;

class RefreshRunnable
  implements Runnable
{
  final TaskHost owner;
  
  RefreshRunnable(TaskHost owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    this.owner.controller.refresh();
  }
}
