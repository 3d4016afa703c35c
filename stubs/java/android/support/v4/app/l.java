package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support Fragment under the short name the screens extend. The screens declare
 * their own getActivity() and getTag(), which the real Fragment makes final, so this is a plain
 * class that owns a real support Fragment ({@link Owned}, driven by the FragmentManager) and hands
 * its lifecycle on: attach -> onAttach, create -> b, create view -> onCreateView -> a,
 * resume/pause, destroy view -> onDestroyView -> e, user-visible hint -> d.
 */
public class l {

    private final Owned fragment = new Owned();

    public l() {
        fragment.owner = this;
    }

    /** The real support Fragment that a FragmentManager or pager adapter takes. */
    public Fragment getSupportFragment() {
        return fragment;
    }

    public void onAttach(Context context) {
    }

    public void b(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
        e();
    }

    public void e() {
    }

    public void d(boolean isVisibleToUser) {
    }

    public void p() {
    }

    public void q() {
    }

    /** The host activity. */
    public final Activity h() {
        return fragment.getActivity();
    }

    /** The child FragmentManager. */
    public final FragmentManager k() {
        return fragment.getChildFragmentManager();
    }

    public final Resources k_() {
        return fragment.getResources();
    }

    /** The user-visible hint. */
    public final boolean n() {
        return fragment.getUserVisibleHint();
    }

    public final void g(Bundle args) {
        fragment.setArguments(args);
    }

    public final void setArguments(Bundle args) {
        fragment.setArguments(args);
    }

    public final Bundle getArguments() {
        return fragment.getArguments();
    }

    public static class Owned extends Fragment {
        l owner;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            owner.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            owner.b(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return owner.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onResume() {
            super.onResume();
            owner.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            owner.onPause();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            owner.onDestroyView();
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            owner.d(isVisibleToUser);
        }
    }
}
