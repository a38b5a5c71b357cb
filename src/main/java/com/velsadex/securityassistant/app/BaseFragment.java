package com.velsadex.securityassistant.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.mvp.presenter.BasePresenter;
import app.network.callback.ResponseListener;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId, binds the views, then runs shouldLoadData and,
 * when it returns true, loadData. release runs when the view is destroyed.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    public P presenter;
    public Unbinder unbinder;

    public abstract int getLayoutId();

    /**
     * Called once the views are bound; true asks for loadData.
     */
    public abstract boolean shouldLoadData(Bundle savedInstanceState);

    public void loadData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager adds it.
        View view = inflater.inflate(getLayoutId(), container, false);
        // The binder is kept so onDestroyView can unbind the views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, not once per fragment.
        if (shouldLoadData(savedInstanceState)) {
            loadData();
        }
    }

    /**
     * Keeps the presenter and sends its callbacks to the listener; release detaches it.
     */
    @SuppressWarnings("unchecked")
    public void attachPresenter(P presenter, ResponseListener listener) {
        this.presenter = presenter;
        // The presenter stays attached until release; nothing else detaches it.
        presenter.view = listener;
    }

    /**
     * Detaches the presenter; subclasses free their own helpers after calling super.
     */
    public void release() {
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        // release runs before unbinding, so subclass cleanup can still use the bound views.
        release();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
