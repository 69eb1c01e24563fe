/*
 * Adapts the compat listener interfaces to the platform AccessibilityManager by wrapping each
 * listener in a platform-facing wrapper that forwards its callback, while the other static methods
 * pass straight through to the manager. Both add and remove build a new wrapper on every call.
 * Removal still works because each wrapper's equals and hashCode delegate to the wrapped listener.
 * Every add and remove method returns false for a null listener without calling the manager.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.List;

public final class AccessibilityManagerCompat {
   @Deprecated
   public static boolean addAccessibilityStateChangeListener(AccessibilityManager manager, AccessibilityStateChangeListener listener) {
      // A null listener returns false without touching the manager. Each call wraps the listener
      // in a fresh AccessibilityStateChangeListenerWrapper.
      return listener == null ? false : manager.addAccessibilityStateChangeListener(new AccessibilityStateChangeListenerWrapper(listener));
   }

   /**
    * Same pattern as the accessibility-state add: null gives false, otherwise a new wrapper goes
    * to the platform manager and its result is returned.
    */
   public static boolean addTouchExplorationStateChangeListener(AccessibilityManager manager, TouchExplorationStateChangeListener listener) {
      return listener == null ? false : manager.addTouchExplorationStateChangeListener(new TouchExplorationStateChangeListenerWrapper(listener));
   }

   @Deprecated
   public static List<AccessibilityServiceInfo> getEnabledAccessibilityServiceList(AccessibilityManager manager, int feedbackTypeFlags) {
      // The feedback-type flags go to the platform call unchanged.
      return manager.getEnabledAccessibilityServiceList(feedbackTypeFlags);
   }

   @Deprecated
   public static List<AccessibilityServiceInfo> getInstalledAccessibilityServiceList(AccessibilityManager manager) {
      return manager.getInstalledAccessibilityServiceList();
   }

   @Deprecated
   public static boolean isTouchExplorationEnabled(AccessibilityManager manager) {
      return manager.isTouchExplorationEnabled();
   }

   @Deprecated
   public static boolean removeAccessibilityStateChangeListener(AccessibilityManager manager, AccessibilityStateChangeListener listener) {
      // The fresh wrapper still removes the one added earlier, because the wrapper compares and
      // hashes by its wrapped listener.
      return listener == null ? false : manager.removeAccessibilityStateChangeListener(new AccessibilityStateChangeListenerWrapper(listener));
   }

   public static boolean removeTouchExplorationStateChangeListener(AccessibilityManager manager, TouchExplorationStateChangeListener listener) {
      // The new wrapper matches the registered one through listener equality, so the same
      // listener instance must be passed as on add.
      return listener == null ? false : manager.removeTouchExplorationStateChangeListener(new TouchExplorationStateChangeListenerWrapper(listener));
   }

   public static class AccessibilityStateChangeListenerWrapper implements AccessibilityManager.AccessibilityStateChangeListener {
      /**
       * Unlike the touch wrapper's field, this one is not final, so reassigning it after
       * registration changes both where callbacks go and which listener a later remove will match.
       */
      public AccessibilityStateChangeListener mListener;

      public AccessibilityStateChangeListenerWrapper(@NonNull AccessibilityStateChangeListener listener) {
         this.mListener = listener;
      }

      /**
       * Equality ignores wrapper identity and compares only the wrapped listeners, so a listener
       * class with its own equals also decides which registered wrapper a remove call matches.
       */
      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof AccessibilityStateChangeListenerWrapper)) {
            return false;
         } else {
            AccessibilityStateChangeListenerWrapper wrapper = (AccessibilityStateChangeListenerWrapper) other;
            return this.mListener.equals(wrapper.mListener);
         }
      }

      @Override
      public int hashCode() {
         // Kept consistent with equals: wrappers around equal listeners hash alike.
         return this.mListener.hashCode();
      }

      @Override
      public void onAccessibilityStateChanged(boolean enabled) {
         // Forwards the platform's enabled flag unchanged to the wrapped compat listener.
         this.mListener.onAccessibilityStateChanged(enabled);
      }
   }

   /**
    * Empty abstract class that adds nothing to the interface, so subclasses must still implement
    * onAccessibilityStateChanged.
    */
   @Deprecated
   public abstract static class AccessibilityStateChangeListenerCompat implements AccessibilityStateChangeListener {
   }

   @Deprecated
   public interface AccessibilityStateChangeListener {
      @Deprecated
      void onAccessibilityStateChanged(boolean enabled);
   }

   /**
    * Annotated as needing API level 19 for the platform touch-exploration listener it implements.
    */
   @RequiresApi(19)
   public static final class TouchExplorationStateChangeListenerWrapper implements AccessibilityManager.TouchExplorationStateChangeListener {
      /**
       * Final, so the wrapped listener and therefore this wrapper's hash stay fixed for its whole
       * life.
       */
      public final TouchExplorationStateChangeListener mListener;

      public TouchExplorationStateChangeListenerWrapper(@NonNull TouchExplorationStateChangeListener listener) {
         this.mListener = listener;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof TouchExplorationStateChangeListenerWrapper)) {
            return false;
         } else {
            TouchExplorationStateChangeListenerWrapper wrapper = (TouchExplorationStateChangeListenerWrapper) other;
            return this.mListener.equals(wrapper.mListener);
         }
      }

      @Override
      public int hashCode() {
         return this.mListener.hashCode();
      }

      @Override
      public void onTouchExplorationStateChanged(boolean enabled) {
         this.mListener.onTouchExplorationStateChanged(enabled);
      }
   }

   /**
    * Compat callback that the touch-exploration wrapper forwards to; unlike the
    * accessibility-state interface it is not deprecated.
    */
   public interface TouchExplorationStateChangeListener {
      void onTouchExplorationStateChanged(boolean enabled);
   }
}
