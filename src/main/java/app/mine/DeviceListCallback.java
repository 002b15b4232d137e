/*
 * Serves the device screen both as its swipe-to-refresh listener and as an observer of API
 * results. A refresh only asks the fragment to reload its devices. The type chosen at construction
 * picks how each result is handled. With type 0 the result is the device list: the spinner stops,
 * and on success the adapter list is replaced, the theme follows whether the list is empty, and a
 * footer with an add-device button is added once when devices exist or cleared when none do. Any
 * other type handles the outcome of a device action: the loading dialog closes, success reloads
 * the devices and failure shows the error message as a toast.
 */
package app.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bramemex.xsurenc.BrameMexApp;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.ResponseKt;
import com.bramemex.xsurenc.ui.home.DeviceFragment;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import app.toast.FragmentToasts;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import viewbinding.DeviceBinding;

import java.util.Collection;
import java.util.Objects;

/** Type 0 shows the loaded device list, any other type handles the result of a device action. */
public final class DeviceListCallback
implements SwipeRefreshLayout.OnRefreshListener, Observer {
	/**
	 * Fixed at construction; onRefresh ignores it, only onChanged branches on it.
	 */
	public final int type;
	public final DeviceFragment fragment;

	@Override
	public void onRefresh() {
		DeviceFragment fragment = this.fragment;
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		// A swipe only starts the reload; the result comes back later through onChanged.
		fragment.refreshDevices();
	}

	@Override
	public void onChanged(Object object) {
		switch (this.type) {
			case 0: {
				DeviceFragment deviceFragment = this.fragment;
				ApiResult apiResult = (ApiResult)object;
				Intrinsics.checkNotNullParameter(deviceFragment, "this$0");
				ViewBinding viewBinding = deviceFragment.binding;
				Intrinsics.checkNotNull(viewBinding);
				((DeviceBinding)viewBinding).refreshLayout.setRefreshing(false);
				Intrinsics.checkNotNullExpressionValue(apiResult, "it");
				// On failure the list and footer are left as they were.
				if (ResponseKt.isSuccess(apiResult)) {
					deviceFragment.adapter.setList((Collection)ResponseKt.getOrNull(apiResult));
					// applyTheme receives true when the new list is empty.
					deviceFragment.applyTheme(deviceFragment.adapter.getData().isEmpty());
					if (!deviceFragment.adapter.getData().isEmpty()) {
						// The footer is built only when the adapter has none, so repeated
						// successful loads do not stack footers.
						if (!deviceFragment.adapter.hasFooterLayout()) {
							DeviceFragment.DeviceAdapter deviceAdapter = deviceFragment.adapter;
							LayoutInflater layoutInflater = deviceFragment.getLayoutInflater();
							ViewBinding listBinding = deviceFragment.binding;
							Intrinsics.checkNotNull(listBinding);
							// Inflated against the list container without attaching, so its layout
							// params suit that container while the adapter decides where it goes.
							View view = layoutInflater.inflate(R.layout.layout_device_footer, ((DeviceBinding)listBinding).listContainer, false);
							QMUIRoundButton addButton = ViewBindings.findChildViewById(view, R.id.btnAddDevice);
							// A layout without the add button fails at once with the button's
							// resource name, not later when the click is wired.
							if (addButton == null) {
								String resourceName = view.getResources().getResourceName(R.id.btnAddDevice);
								throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
							}
							FrameLayout footerView = (FrameLayout)view;
							// Tapping the footer button opens the scan screen through
							// DeviceFooterAddClick.
							ClickUtil.setDebouncedClick(addButton, 0L, new DeviceFooterAddClick(deviceFragment), 1);
							Intrinsics.checkNotNullExpressionValue(footerView, "footerBinding.root");
							Objects.requireNonNull(deviceAdapter);
							LinearLayout footerLayout = deviceAdapter.getFooterLayout();
							// If the footer container already holds views, the first one is
							// replaced by the new footer, so the slot at index 0 is reused.
							if (footerLayout != null && footerLayout.getChildCount() > 0) {
								LinearLayout linearLayout = deviceAdapter.getFooterLayout();
								if (linearLayout == null) {
									Intrinsics.throwUninitializedPropertyAccessException("mFooterLayout");
									throw null;
								}
								linearLayout.removeViewAt(0);
								LinearLayout linearLayout2 = deviceAdapter.getFooterLayout();
								if (linearLayout2 == null) {
									Intrinsics.throwUninitializedPropertyAccessException("mFooterLayout");
									throw null;
								}
								linearLayout2.addView(footerView, 0);
							} else {
								// No container yet: addFooterView creates it, then its params are
								// set to full list width and content height so it lays out as a
								// RecyclerView row.
								if (deviceAdapter.getFooterLayout() == null) {
									deviceAdapter.addFooterView(footerView, 0, LinearLayout.VERTICAL);
									LinearLayout linearLayout = deviceAdapter.getFooterLayout();
									if (linearLayout == null) {
										Intrinsics.throwUninitializedPropertyAccessException("mFooterLayout");
										throw null;
									}
									linearLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
									// addFooterView made the container, added the footer and notified it.
									return;
								}
								LinearLayout linearLayout = deviceAdapter.getFooterLayout();
								if (linearLayout == null) {
									Intrinsics.throwUninitializedPropertyAccessException("mFooterLayout");
									throw null;
								}
								// A child count is never negative, so this index always ends up 0
								// and the footer goes to the front of the container.
								int footerIndex = linearLayout.getChildCount();
								if (footerIndex >= 0) {
									footerIndex = 0;
								}
								LinearLayout linearLayout2 = deviceAdapter.getFooterLayout();
								if (linearLayout2 == null) {
									Intrinsics.throwUninitializedPropertyAccessException("mFooterLayout");
									throw null;
								}
								linearLayout2.addView(footerView, footerIndex);
								LinearLayout linearLayout3 = deviceAdapter.getFooterLayout();
								if (linearLayout3 == null) {
									Intrinsics.throwUninitializedPropertyAccessException("mFooterLayout");
									throw null;
								}
								// Only when this footer is the container's first child did a new
								// row appear, so only then is an insert reported.
								if (linearLayout3.getChildCount() == 1) {
									int footerPosition;
									if (deviceAdapter.hasHeaderLayout()) {
										footerPosition = -1;
									} else {
										// Without a header the footer row follows the data rows:
										// with 3 devices it sits at position 3.
										footerPosition = deviceAdapter.getData().size() + 0;
									}
									if (footerPosition != -1) {
										deviceAdapter.notifyItemInserted(footerPosition);
									}
								}
							}
						}
					} else {
						// Empty list: the footer views are removed so no add-device footer shows
						// under an empty list.
						DeviceFragment.DeviceAdapter deviceAdapter = deviceFragment.adapter;
						if (deviceAdapter.hasFooterLayout()) {
							LinearLayout linearLayout = deviceAdapter.getFooterLayout();
							if (linearLayout == null) {
								Intrinsics.throwUninitializedPropertyAccessException("mFooterLayout");
								throw null;
							}
							linearLayout.removeAllViews();
							int footerPosition;
							if (deviceAdapter.hasHeaderLayout()) {
								footerPosition = -1;
							} else {
								// The data is empty here, so the removed footer row is reported at
								// position 0.
								footerPosition = deviceAdapter.getData().size() + 0;
							}
							if (footerPosition != -1) {
								deviceAdapter.notifyItemRemoved(footerPosition);
							}
						}
					}
				}
				return;
			}
			default: {
				DeviceFragment deviceFragment = this.fragment;
				ApiResult apiResult = (ApiResult)object;
				Intrinsics.checkNotNullParameter(deviceFragment, "this$0");
				// The loading dialog is closed before the result is checked, so it goes away on
				// success and on failure.
				deviceFragment.dismissLoadingDialog();
				Intrinsics.checkNotNullExpressionValue(apiResult, "it");
				if (ResponseKt.isSuccess(apiResult)) {
					// A successful action is followed by a full reload of the device list.
					deviceFragment.refreshDevices();
				} else {
					String errorMsg = ResponseKt.getErrorMsg(apiResult);
					// The toast uses the application context rather than the fragment's, so it
					// does not depend on the fragment being attached.
					Context context = BrameMexApp.requireAppContext().getApplicationContext();
					Intrinsics.checkNotNullExpressionValue(context, "BrameMexApp.context.applicationContext");
					Toast toast = Toast.makeText(context.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT);
					Intrinsics.checkNotNullExpressionValue(toast, "makeText(context.applica\u2026nContext, text, duration)");
					// The toast is passed to FragmentToasts.patchToastHandler before it is shown.
					FragmentToasts.patchToastHandler(toast);
					toast.show();
				}
				return;
			}
		}
	}

	/**
	 * Parameter order is fragment then type, the reverse of the field order.
	 */
	public DeviceListCallback(DeviceFragment deviceFragment, int type) {
		this.type = type;
		this.fragment = deviceFragment;
	}
}
