/*
 * Inflates or binds the login screen's layout and keeps its eight required child views as typed
 * final fields, so callers reach them without repeated lookups. Both inflate overloads build the
 * tree from R.layout.activity_login and pass it to bind. bind looks up each ID under the given
 * root in a fixed order; the first one not found stops the search, and its resource name goes into
 * a NullPointerException. The root itself is cast to ConstraintLayout, so binding a view of
 * another type fails with ClassCastException instead.
 */
package com.peldanix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldanix.mobile.R;

public final class ActivityLoginBinding implements ViewBinding {
    public final Button btnApplyLoginLanguage;
    public final Button btnLogin;
    public final EditText etEmail;
    public final EditText etPassword;
    public final ProgressBar progressBar;
    /**
     * Held privately and exposed only through getRoot, typed as the layout's ConstraintLayout
     * root.
     */
    private final ConstraintLayout rootView;
    public final Spinner spinnerLoginLanguage;
    public final TextView tvRegister;
    public final TextView tvTitle;

    private ActivityLoginBinding(ConstraintLayout rootView, Button btnApplyLoginLanguage, Button btnLogin, EditText etEmail, EditText etPassword, ProgressBar progressBar, Spinner spinnerLoginLanguage, TextView tvRegister, TextView tvTitle) {
      this.rootView = rootView;
      this.btnApplyLoginLanguage = btnApplyLoginLanguage;
      this.btnLogin = btnLogin;
      this.etEmail = etEmail;
      this.etPassword = etPassword;
      this.progressBar = progressBar;
      this.spinnerLoginLanguage = spinnerLoginLanguage;
      this.tvRegister = tvRegister;
      this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
      return this.rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
      // With a null parent and no attaching, the returned root is detached and its layout params
      // are not resolved against any container.
      return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The inflater is told never to attach, so the value it returns is the layout's own root,
      // which is what bind needs. Attaching is done by hand below; asking to attach with a null
      // parent throws NullPointerException at addView.
      View root = inflater.inflate(R.layout.activity_login, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    public static ActivityLoginBinding bind(View rootView) {
      // id always holds the lookup in progress, so after a break the code below the labeled block
      // can report exactly which view was missing.
      int id = R.id.btnApplyLoginLanguage;
      missingId: {
      Button btnApplyLoginLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyLoginLanguage == null) {
        break missingId;
      }
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }
      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }
      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.spinnerLoginLanguage;
      Spinner spinnerLoginLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLoginLanguage == null) {
        break missingId;
      }
      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // The root cast happens only after all eight lookups have succeeded.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnApplyLoginLanguage, btnLogin, etEmail, etPassword, progressBar, spinnerLoginLanguage, tvRegister, tvTitle);
    }
    // Reached only by breaking out of the block above. getResourceName turns the int ID back into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
