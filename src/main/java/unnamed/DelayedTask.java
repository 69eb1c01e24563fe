/*
 * Base for runnables that carry a delay in milliseconds and a Scheduler; the no-argument
 * constructor uses zero delay and DefaultScheduler.INSTANCE, and getPriority reports the
 * scheduler's priority.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.JvmField;

public abstract class DelayedTask implements Runnable {
   @JvmField
   public long delayMillis;
   @JvmField
   @NotNull
   public Scheduler scheduler;

   public DelayedTask() {
      this(0L, DefaultScheduler.INSTANCE);
   }

   public DelayedTask(long inDelay, @NotNull Scheduler inScheduler) {
      this.delayMillis = inDelay;
      this.scheduler = inScheduler;
   }

   public final int getPriority() {
      return this.scheduler.priority();
   }
}
