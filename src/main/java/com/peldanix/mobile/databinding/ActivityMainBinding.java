/*
 * Inflates or binds the main screen's layout and exposes its eighteen required child views as
 * typed final fields. These are a bottom bar, a frame wrapping the dashboard icon, a
 * fragmentContainer frame, and five tab groups (account, dashboard, earn, history, withdraw), each
 * with a LinearLayout, a ShapeableImageView and a TextView. inflate builds the tree from
 * R.layout.activity_main and hands it to bind. bind looks up every ID under the root in a fixed
 * order and returns a binding only when all of them are found. The root must be a RelativeLayout,
 * or the final cast throws ClassCastException.
 */
package com.peldanix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.peldanix.mobile.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * LinearLayout that holds the tab groups declared below.
     */
    public final LinearLayout customBottomBar;
    public final FrameLayout dashboardIconWrap;
    /**
     * FrameLayout looked up and exposed like the others; nothing in this class puts content into
     * it.
     */
    public final FrameLayout fragmentContainer;
    /**
     * The img, tab and txt fields come in sets of five, one per tab name. A tab added to the
     * layout needs a field in each set, a constructor parameter and a lookup in bind.
     */
    public final ShapeableImageView imgAccount;
    public final ShapeableImageView imgDashboard;
    public final ShapeableImageView imgEarn;
    public final ShapeableImageView imgHistory;
    public final ShapeableImageView imgWithdraw;
    /**
     * Private; getRoot returns it as the layout's RelativeLayout root.
     */
    private final RelativeLayout rootView;
    public final LinearLayout tabAccount;
    public final LinearLayout tabDashboard;
    public final LinearLayout tabEarn;
    public final LinearLayout tabHistory;
    public final LinearLayout tabWithdraw;
    public final TextView txtAccount;
    public final TextView txtDashboard;
    public final TextView txtEarn;
    public final TextView txtHistory;
    public final TextView txtWithdraw;

    /**
     * Only bind calls this, after every lookup has returned a view, so no field is ever null.
     * Parameter order must match the argument order at the bind call.
     */
    private ActivityMainBinding(RelativeLayout rootView, LinearLayout customBottomBar, FrameLayout dashboardIconWrap, FrameLayout fragmentContainer, ShapeableImageView imgAccount, ShapeableImageView imgDashboard, ShapeableImageView imgEarn, ShapeableImageView imgHistory, ShapeableImageView imgWithdraw, LinearLayout tabAccount, LinearLayout tabDashboard, LinearLayout tabEarn, LinearLayout tabHistory, LinearLayout tabWithdraw, TextView txtAccount, TextView txtDashboard, TextView txtEarn, TextView txtHistory, TextView txtWithdraw) {
        this.rootView = rootView;
        this.customBottomBar = customBottomBar;
        this.dashboardIconWrap = dashboardIconWrap;
        this.fragmentContainer = fragmentContainer;
        this.imgAccount = imgAccount;
        this.imgDashboard = imgDashboard;
        this.imgEarn = imgEarn;
        this.imgHistory = imgHistory;
        this.imgWithdraw = imgWithdraw;
        this.tabAccount = tabAccount;
        this.tabDashboard = tabDashboard;
        this.tabEarn = tabEarn;
        this.tabHistory = tabHistory;
        this.tabWithdraw = tabWithdraw;
        this.txtAccount = txtAccount;
        this.txtDashboard = txtDashboard;
        this.txtEarn = txtEarn;
        this.txtHistory = txtHistory;
        this.txtWithdraw = txtWithdraw;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Same as calling the three-argument overload with no parent and no attaching, so the root
        // comes back detached.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so bind gets the layout root rather than the parent. Attaching
        // is done by hand, and a true flag with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // id is reassigned before each lookup so that, after a break, it names the view that
        // failed.
        int id = R.id.customBottomBar;
        // Any lookup that returns null breaks out of this labeled block and skips the return,
        // moving control to the error report below. Views are searched under rootView, so an ID
        // that sits outside this tree also counts as missing.
        missingId: {
        LinearLayout customBottomBar = ViewBindings.findChildViewById(rootView, id);
        if (customBottomBar == null) {
            break missingId;
        }
        id = R.id.dashboardIconWrap;
        FrameLayout dashboardIconWrap = ViewBindings.findChildViewById(rootView, id);
        if (dashboardIconWrap == null) {
            break missingId;
        }
        id = R.id.fragmentContainer;
        FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer == null) {
            break missingId;
        }
        id = R.id.imgAccount;
        // ShapeableImageView comes from the Material Components library, so the layout and this
        // binding both need that dependency.
        ShapeableImageView imgAccount = ViewBindings.findChildViewById(rootView, id);
        if (imgAccount == null) {
            break missingId;
        }
        id = R.id.imgDashboard;
        ShapeableImageView imgDashboard = ViewBindings.findChildViewById(rootView, id);
        if (imgDashboard == null) {
            break missingId;
        }
        id = R.id.imgEarn;
        ShapeableImageView imgEarn = ViewBindings.findChildViewById(rootView, id);
        if (imgEarn == null) {
            break missingId;
        }
        id = R.id.imgHistory;
        ShapeableImageView imgHistory = ViewBindings.findChildViewById(rootView, id);
        if (imgHistory == null) {
            break missingId;
        }
        id = R.id.imgWithdraw;
        ShapeableImageView imgWithdraw = ViewBindings.findChildViewById(rootView, id);
        if (imgWithdraw == null) {
            break missingId;
        }
        id = R.id.tabAccount;
        LinearLayout tabAccount = ViewBindings.findChildViewById(rootView, id);
        if (tabAccount == null) {
            break missingId;
        }
        id = R.id.tabDashboard;
        LinearLayout tabDashboard = ViewBindings.findChildViewById(rootView, id);
        if (tabDashboard == null) {
            break missingId;
        }
        id = R.id.tabEarn;
        LinearLayout tabEarn = ViewBindings.findChildViewById(rootView, id);
        if (tabEarn == null) {
            break missingId;
        }
        id = R.id.tabHistory;
        LinearLayout tabHistory = ViewBindings.findChildViewById(rootView, id);
        if (tabHistory == null) {
            break missingId;
        }
        id = R.id.tabWithdraw;
        LinearLayout tabWithdraw = ViewBindings.findChildViewById(rootView, id);
        if (tabWithdraw == null) {
            break missingId;
        }
        id = R.id.txtAccount;
        TextView txtAccount = ViewBindings.findChildViewById(rootView, id);
        if (txtAccount == null) {
            break missingId;
        }
        id = R.id.txtDashboard;
        TextView txtDashboard = ViewBindings.findChildViewById(rootView, id);
        if (txtDashboard == null) {
            break missingId;
        }
        id = R.id.txtEarn;
        TextView txtEarn = ViewBindings.findChildViewById(rootView, id);
        if (txtEarn == null) {
            break missingId;
        }
        id = R.id.txtHistory;
        TextView txtHistory = ViewBindings.findChildViewById(rootView, id);
        if (txtHistory == null) {
            break missingId;
        }
        id = R.id.txtWithdraw;
        TextView txtWithdraw = ViewBindings.findChildViewById(rootView, id);
        if (txtWithdraw == null) {
            break missingId;
        }
        // The root cast happens only after all eighteen lookups succeed. A missing child is
        // therefore reported before a wrong root type.
        return new ActivityMainBinding((RelativeLayout) rootView, customBottomBar, dashboardIconWrap, fragmentContainer, imgAccount, imgDashboard, imgEarn, imgHistory, imgWithdraw, tabAccount, tabDashboard, tabEarn, tabHistory, tabWithdraw, txtAccount, txtDashboard, txtEarn, txtHistory, txtWithdraw);
    }
    // Reached only through break, with id left at the failing lookup. When several views are
    // missing, only the first in lookup order is reported, so reordering the lookups changes the
    // message. getResourceName yields the full form, for example "com.peldanix.mobile:id/tabEarn".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type thrown when a required view is missing. Code that calls
    // bind on a layout that may lack these IDs has to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
