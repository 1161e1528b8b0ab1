/*
 * Runnable that, when run, calls perform on the delegate held by its TaskHost.
 */
package unnamed;

class DeferredCallRunnable implements Runnable
{
  final TaskHost outer;

  DeferredCallRunnable(TaskHost taskHost)
  {
    this.outer = taskHost;
  }

  @Override
  public void run()
  {
    outer.delegate.perform();
  }
}
