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
     * Each thread's map is held only weakly, so it can be collected; getRunningTransitions() then builds a new, empty
     * one and earlier entries are lost.
     */
    private static ThreadLocal<WeakReference<android.support.v4.util.ArrayMap<ViewGroup, ArrayList<Transition>>>> sRunningTransitions = new ThreadLocal();
    private static Transition sDefaultTransition = new AutoTransition();
    /**
     * Roots with a start waiting for their next draw; while a root is listed here, a second
     * beginDelayedTransition(root, transition) call does nothing.
     */
    private static ArrayList<ViewGroup> sPendingTransitions = new ArrayList();

    // Starts the pending transition on the next draw, or cancels running ones when the root detaches.
    private static class MultiListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {

        Transition mTransition;
        ViewGroup mSceneRoot;

        MultiListener(Transition transition, ViewGroup viewGroup) {
            this.mTransition = transition;
            this.mSceneRoot = viewGroup;
        }

        public boolean onPreDraw() {
            removeListeners();
            // The root leaves the pending list only here or on detach, so after a detach the
            // waiting start is skipped.
            if (w.sPendingTransitions.remove(this.mSceneRoot)) {
                final android.support.v4.util.ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = w.getRunningTransitions();
                ArrayList arrayList = runningTransitions.get(this.mSceneRoot);
                ArrayList arrayList2 = null;
                if (arrayList == null) {
                    arrayList = new ArrayList();
                    runningTransitions.put(this.mSceneRoot, arrayList);
                } else if (arrayList.size() > 0) {
                    // Copied before this.mTransition is added, so the loop below reaches only the entries
                    // that were running before, and the removal listener cannot change the list
                    // being walked.
                    arrayList2 = new ArrayList(arrayList);
                }
                arrayList.add(this.mTransition);
                this.mTransition.addListener(new TransitionListenerAdapter() {
                    public void onTransitionEnd(Transition transition) {
                        runningTransitions.get(MultiListener.this.mSceneRoot).remove(transition);
                    }
                });
                this.mTransition.captureValues(this.mSceneRoot, false);
                if (arrayList2 != null) {
                    Iterator it = arrayList2.iterator();
                    while (it.hasNext()) {
                        ((Transition) it.next()).resume(this.mSceneRoot);
                    }
                }
                this.mTransition.playTransition(this.mSceneRoot);
            }
            // Returning true never blocks the frame being drawn.
            return true;
        }

        public void onViewDetachedFromWindow(View view) {
            removeListeners();
            w.sPendingTransitions.remove(this.mSceneRoot);
            ArrayList runningTransitions = w.getRunningTransitions().get(this.mSceneRoot);
            if (!(runningTransitions == null || runningTransitions.size() <= 0)) {
                Iterator it = runningTransitions.iterator();
                while (it.hasNext()) {
                    ((Transition) it.next()).resume(this.mSceneRoot);
                }
            }
            this.mTransition.clearValues(true);
        }

        public void onViewAttachedToWindow(View view) {
        }

        /**
         * Removes both listeners, so whichever callback comes first also stops the other from
         * running.
         */
        private void removeListeners() {
            this.mSceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            this.mSceneRoot.removeOnAttachStateChangeListener(this);
        }
    }

    /**
     * No effect when the root is already pending or ViewCompat.isLaidOut(root) is false. A null Transition falls back to the
     * shared default, and clone() of it is what gets started.
     */
    public static void beginDelayedTransition(ViewGroup viewGroup, Transition transition) {
        if (!sPendingTransitions.contains(viewGroup)) {
            if (!android.support.v4.view.ViewCompat.isLaidOut(viewGroup)) {
                return;
            }
            if (transition == null) {
                transition = sDefaultTransition;
            }
            transition = transition.clone();
            sPendingTransitions.add(viewGroup);
            sceneChangeSetup(viewGroup, transition);
            Scene.setCurrentScene(viewGroup, null);
            sceneChangeRunTransition(viewGroup, transition);
        }
    }

    /**
     * A null root or null transition registers nothing, so no start follows.
     */
    private static void sceneChangeRunTransition(ViewGroup viewGroup, Transition transition) {
        if (transition != null && viewGroup != null) {
            MultiListener pendingStartListener = new MultiListener(transition, viewGroup);
            viewGroup.addOnAttachStateChangeListener(pendingStartListener);
            viewGroup.getViewTreeObserver().addOnPreDrawListener(pendingStartListener);
        }
    }

    /**
     * Steps run in this order: pause on every running entry for the root, then captureValues(root, true), then
     * exit() on the root's current Scene if it has one.
     */
    private static void sceneChangeSetup(ViewGroup viewGroup, Transition transition) {
        ArrayList arrayList = getRunningTransitions().get(viewGroup);
        if (!(arrayList == null || arrayList.size() <= 0)) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((Transition) it.next()).pause(viewGroup);
            }
        }
        if (transition != null) {
            transition.captureValues(viewGroup, true);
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
    static android.support.v4.util.ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        android.support.v4.util.ArrayMap runningTransitions;
        WeakReference weakReference = sRunningTransitions.get();
        if (weakReference == null || weakReference.get() == null) {
            runningTransitions = new android.support.v4.util.ArrayMap();
            sRunningTransitions.set(new WeakReference(runningTransitions));
            return runningTransitions;
        }
        runningTransitions = (android.support.v4.util.ArrayMap) weakReference.get();
        return runningTransitions;
    }
}
