/*
 * Base for the app's fragments that ties their setup hooks to the fragment's view lifecycle.
 * currentActivity comes from onAttach and contentView from onCreateView. findView searches
 * contentView, so it may only run once onCreateView has returned. Hosting pages hand the pages
 * they create a link listener, and tab code calls the tab hooks when switching.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment base: the view is inflated from getLayoutId into contentView. Once it exists,
 * initData gets the arguments, initView finds the views, mViewLoaded turns true and
 * afterViewInit runs. mViewLoaded is false again once the view is destroyed.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity currentActivity;
    protected View contentView;
    protected boolean mViewLoaded;
    protected OnChangeViewByLinkListener changeViewByLink;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        currentActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching it here as well would give the view two parents.
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData receives the fragment arguments, not a saved-state bundle, and gets null when
        // no arguments were set.
        initData(getArguments());
        // contentView is the same view that onCreateView returned, so this is the view parameter.
        initView(contentView);
        // mViewLoaded is set before afterViewInit, so that hook and anything it starts already see
        // the view as loaded.
        mViewLoaded = true;
        afterViewInit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until onViewCreated runs again, code holding this page sees its view as gone.
        mViewLoaded = false;
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView(View rootView);

    protected abstract void afterViewInit();

    @SuppressWarnings("unchecked")
    protected <T> T findView(int id) {
        return (T) contentView.findViewById(id);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * The listener a page hands to the pages it creates, for a link page to change the view.
     */
    public void setChangeViewByLink(OnChangeViewByLinkListener changeViewByLink) {
        this.changeViewByLink = changeViewByLink;
    }

    /**
     * Called when this page's tab is left. Pages with running work override it.
     */
    public void onTabPauseFragment() {
    }

    /**
     * Called when this page's tab is shown again.
     */
    public void onTabResumeFragment() {
    }

    /**
     * Called after this page became the current tab, for pages that refresh their content then.
     */
    public void reloadData() {
    }

    /**
     * Told by a link page that the view should change to the given url.
     */
    public interface OnChangeViewByLinkListener {
        void onChangeViewByLink(String url);
    }
}
