package unnamed;

/**
 * Holds what DeferredCallRunnable and RefreshRunnable call when they run.
 */
class TaskHost
{
  interface Delegate
  {
    void perform();
  }

  interface Controller
  {
    void refresh();
  }

  /**
   * Both fields start null, and nothing in this class ever sets them.
   */
  Delegate delegate;
  Controller controller;
}
