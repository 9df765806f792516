/*
 * Binds the views of the qr_collect layout to final typed fields: btn_create, btn_led_detail,
 * btn_led_page, an empty_view TextView and a RecyclerView. inflate builds the tree detached and
 * passes it to bind, attaching it to the parent first when asked. bind finds each of the five ids
 * in turn and then builds the binding, or throws with the name of the first id it cannot find.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

public final class QrCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final TextView btnLedDetail;

  @NonNull
  public final TextView btnLedPage;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, with views it has already found.
   */
  private QrCollectBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCreate,
      @NonNull TextView btnLedDetail, @NonNull TextView btnLedPage, @NonNull TextView emptyView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnLedDetail = btnLedDetail;
    this.btnLedPage = btnLedPage;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root itself. A true attachToParent with
    // a null parent throws in addView.
    View root = inflater.inflate(R.layout.qr_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrCollectBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so when a break exits the block, the exception reports
    // that view.
    missingId: {
      id = R.id.btn_create;
      TextView btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btn_led_detail;
      TextView btnLedDetail = rootView.findViewById(id);
      if (btnLedDetail == null) {
        break missingId;
      }

      id = R.id.btn_led_page;
      TextView btnLedPage = rootView.findViewById(id);
      if (btnLedPage == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Inferred as RecyclerView; a different class under recycler_view throws ClassCastException
      // here.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new QrCollectBinding((LinearLayout) rootView, btnCreate, btnLedDetail, btnLedPage,
          emptyView, recyclerView);
    }
    // getResourceName yields the package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
