package android.support.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Starts a Transition on a view root and keeps, per thread, the list of Transitions running on each root.
 */
public class w {

    /**
     * Each thread's map is held only weakly, so it can be collected; a() then builds a new, empty
     * one and earlier entries are lost.
     */
    private static ThreadLocal<WeakReference<android.support.v4.util.ArrayMap<ViewGroup, ArrayList<Transition>>>> b = new ThreadLocal();
    private static Transition a = new AutoTransition();
    /**
     * Roots with a start waiting for their next draw; while a root is listed here, a second
     * a(root, u) call does nothing.
     */
    private static ArrayList<ViewGroup> c = new ArrayList();

    // Starts the pending transition on the next draw, or cancels running ones when the root detaches.
    private static class a_2 implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {

        Transition a;
        ViewGroup b;

        a_2(Transition u, ViewGroup viewGroup) {
            this.a = u;
            this.b = viewGroup;
        }

        public boolean onPreDraw() {
            a();
            // The root leaves the pending list only here or on detach, so after a detach the
            // waiting start is skipped.
            if (w.c.remove(this.b)) {
                final android.support.v4.util.ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = w.a();
                ArrayList arrayList = (ArrayList) runningTransitions.get(this.b);
                ArrayList arrayList2 = null;
                if (arrayList == null) {
                    arrayList = new ArrayList();
                    runningTransitions.put(this.b, arrayList);
                } else if (arrayList.size() > 0) {
                    // Copied before this.a is added, so the loop below reaches only the entries
                    // that were running before, and the removal listener cannot change the list
                    // being walked.
                    arrayList2 = new ArrayList(arrayList);
                }
                arrayList.add(this.a);
                this.a.addListener(new TransitionListenerAdapter() {
                    public void onTransitionEnd(Transition u) {
                        ((ArrayList) runningTransitions.get(a_2.this.b)).remove(u);
                    }
                });
                this.a.captureValues(this.b, false);
                if (arrayList2 != null) {
                    Iterator it = arrayList2.iterator();
                    while (it.hasNext()) {
                        ((Transition) it.next()).resume(this.b);
                    }
                }
                this.a.playTransition(this.b);
            }
            // Returning true never blocks the frame being drawn.
            return true;
        }

        public void onViewDetachedFromWindow(View view) {
            a();
            w.c.remove(this.b);
            ArrayList runningTransitions = (ArrayList) w.a().get(this.b);
            if (!(runningTransitions == null || runningTransitions.size() <= 0)) {
                Iterator it = runningTransitions.iterator();
                while (it.hasNext()) {
                    ((Transition) it.next()).resume(this.b);
                }
            }
            this.a.clearValues(true);
        }

        public void onViewAttachedToWindow(View view) {
        }

        /**
         * Removes both listeners, so whichever callback comes first also stops the other from
         * running.
         */
        private void a() {
            this.b.getViewTreeObserver().removeOnPreDrawListener(this);
            this.b.removeOnAttachStateChangeListener(this);
        }
    }

    /**
     * No effect when the root is already pending or ViewCompat.isLaidOut(root) is false. A null Transition falls back to the
     * shared default, and clone() of it is what gets started.
     */
    public static void a(ViewGroup viewGroup, Transition u) {
        if (!c.contains(viewGroup)) {
            if (!android.support.v4.view.ViewCompat.isLaidOut(viewGroup)) {
                return;
            }
            if (u == null) {
                u = a;
            }
            u = u.clone();
            c.add(viewGroup);
            c(viewGroup, u);
            Scene.setCurrentScene(viewGroup, null);
            b(viewGroup, u);
        }
    }

    /**
     * A null root or null u registers nothing, so no start follows.
     */
    private static void b(ViewGroup viewGroup, Transition u) {
        if (u != null && viewGroup != null) {
            a_2 pendingStartListener = new a_2(u, viewGroup);
            viewGroup.addOnAttachStateChangeListener(pendingStartListener);
            viewGroup.getViewTreeObserver().addOnPreDrawListener(pendingStartListener);
        }
    }

    /**
     * Steps run in this order: pause on every running entry for the root, then captureValues(root, true), then
     * exit() on the root's current Scene if it has one.
     */
    private static void c(ViewGroup viewGroup, Transition u) {
        ArrayList arrayList = (ArrayList) a().get(viewGroup);
        if (!(arrayList == null || arrayList.size() <= 0)) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((Transition) it.next()).pause(viewGroup);
            }
        }
        if (u != null) {
            u.captureValues(viewGroup, true);
        }
        Scene current = Scene.getCurrentScene(viewGroup);
        if (current != null) {
            current.exit();
        }
    }

    /**
     * Callers should keep the returned map in a local, as onPreDraw does, so it cannot be
     * collected while in use.
     */
    static android.support.v4.util.ArrayMap<ViewGroup, ArrayList<Transition>> a() {
        android.support.v4.util.ArrayMap runningTransitions;
        WeakReference weakReference = (WeakReference) b.get();
        if (weakReference == null || weakReference.get() == null) {
            runningTransitions = new android.support.v4.util.ArrayMap();
            b.set(new WeakReference(runningTransitions));
            return runningTransitions;
        }
        runningTransitions = (android.support.v4.util.ArrayMap) weakReference.get();
        return runningTransitions;
    }
}
