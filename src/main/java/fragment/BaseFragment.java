/*
 * Base for the app's fragments. The constructor registers a permission request launcher whose
 * results go to ActionHandler. onAttach keeps the host as a BaseActivity for subclasses. The
 * create, view and destroy callbacks are logged under the runtime class name, and subclasses that
 * override the @CallSuper callbacks must call through to them.
 */
package fragment;

import ai.cyvato.dub.ui.activity.common.BaseActivity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.dub.callback.ActionHandler;
import app.contract.PermissionsContract;

public abstract class BaseFragment extends Fragment {

    public BaseActivity activity;
    public static final int INITIAL_STATE = 0;
    /**
     * Uses the runtime class, so each subclass logs under its own name rather than BaseFragment.
     */
    public String tag = this.getClass().getName();
    /**
     * Asks for the permissions it is launched with; the answer goes to ActionHandler.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;


    public BaseFragment() {
        super();
        // Registration happens in the constructor because AndroidX only accepts
        // registerForActivityResult before the fragment reaches the created state; registering
        // later throws IllegalStateException.
        permissionLauncher = registerForActivityResult(new PermissionsContract(), new ActionHandler(this));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a BaseActivity, so every host of
        // these fragments must extend it.
        activity = (BaseActivity) requireActivity();

    }



    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(tag,"onCreate");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Log.e(tag,"onCreateView");
        // With the no-argument Fragment constructor there is no layout id, so this default returns
        // null and subclasses must inflate their own view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(tag,"onViewCreated");
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();

    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();

    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(tag,"onDestroy");
    }

}
