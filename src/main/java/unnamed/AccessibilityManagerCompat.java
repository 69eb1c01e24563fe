package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.List;

public final class AccessibilityManagerCompat {
   @Deprecated
   public static boolean a(AccessibilityManager manager, a listener) {
      // A null listener returns false without touching the manager. Each call wraps the listener
      // in a fresh c.
      return listener == null ? false : manager.addAccessibilityStateChangeListener(new c(listener));
   }

   public static boolean b(AccessibilityManager manager, d listener) {
      return listener == null ? false : manager.addTouchExplorationStateChangeListener(new e(listener));
   }

   @Deprecated
   public static List<AccessibilityServiceInfo> c(AccessibilityManager manager, int feedbackTypeFlags) {
      return manager.getEnabledAccessibilityServiceList(feedbackTypeFlags);
   }

   @Deprecated
   public static List<AccessibilityServiceInfo> d(AccessibilityManager manager) {
      return manager.getInstalledAccessibilityServiceList();
   }

   @Deprecated
   public static boolean e(AccessibilityManager manager) {
      return manager.isTouchExplorationEnabled();
   }

   @Deprecated
   public static boolean f(AccessibilityManager manager, a listener) {
      // The fresh wrapper still removes the one added earlier, because c compares and hashes by
      // its wrapped listener.
      return listener == null ? false : manager.removeAccessibilityStateChangeListener(new c(listener));
   }

   public static boolean g(AccessibilityManager manager, d listener) {
      // The new e matches the registered one through listener equality, so the same d instance
      // must be passed as on add.
      return listener == null ? false : manager.removeTouchExplorationStateChangeListener(new e(listener));
   }

   /**
    * Equality and hash delegate to the wrapped listener, so two wrappers around one listener are
    * interchangeable for add and remove.
    */
   public static class c implements AccessibilityManager.AccessibilityStateChangeListener {
      public a mListener;

      public c(@NonNull a listener) {
         this.mListener = listener;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof c)) {
            return false;
         } else {
            c wrapper = (c) other;
            return this.mListener.equals(wrapper.mListener);
         }
      }

      @Override
      public int hashCode() {
         return this.mListener.hashCode();
      }

      @Override
      public void onAccessibilityStateChanged(boolean enabled) {
         this.mListener.onAccessibilityStateChanged(enabled);
      }
   }

   @Deprecated
   public abstract static class b implements a {
   }

   @Deprecated
   public interface a {
      @Deprecated
      void onAccessibilityStateChanged(boolean enabled);
   }

   @RequiresApi(19)
   public static final class e implements AccessibilityManager.TouchExplorationStateChangeListener {
      public final d mListener;

      public e(@NonNull d listener) {
         this.mListener = listener;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof e)) {
            return false;
         } else {
            e wrapper = (e) other;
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

   public interface d {
      void onTouchExplorationStateChanged(boolean enabled);
   }
}
