/*
 * Shows the QR codes held by QrStore in a two-column grid, with a button to create a code and two
 * ways into the LED pages. initView wires up the grid and buttons after onCreateView has set
 * binding. The list is loaded from QrStore at setup and reloaded whenever a "qrCollect" event
 * arrives while the view is alive. Each cell can remove its code from the store or save the image
 * to the gallery. Saving first checks three permissions and asks for them once behind a loading
 * dialog; after that it offers the app settings dialog instead.
 */
package com.cm.yunjswen.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cm.yunjswen.R;
import com.cm.yunjswen.databinding.QrCollectBinding;
import com.cm.yunjswen.entity.YjswQRCollectEntity;
import com.cm.protractor.util.BitmapUtil;
import com.cm.protractor.util.QrStore;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

@Route(
   path = "/module_flavors/collect"
)
public final class YjswQRCollectFragment extends CMBaseFragment {
   private QrCollectBinding binding;
   private List<YjswQRCollectEntity> collectList;
   /**
    * The order matters: onRequestPermissionsResult reads grantResults[0], [1] and [2] as camera,
    * read storage and write storage, in that order.
    */
   private final String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
   /**
    * Built on the first getAdapter call. The fragment holds it, not the view, so the same adapter
    * is attached to each new RecyclerView after the view is recreated.
    */
   private final Lazy adapterLazy;
   /**
    * Set by requestCameraPermission and dismissed when the permission result arrives; a second
    * request replaces the reference with a new dialog.
    */
   private LoadingDialog permissionDialog;
   /**
    * Becomes true after the first permission result and is not reset in this class, so later save
    * taps with missing permissions show the settings dialog instead of asking again.
    */
   private boolean permissionRequested;
   /**
    * Emptied in onDestroyView through clearViewCache.
    */
   public Map<Integer, View> viewCache;

   public YjswQRCollectFragment() {
      this.adapterLazy = LazyKt.lazy(() -> new YjswQRCollectAdapter());
      this.viewCache = new LinkedHashMap<>();
   }

   @Override
   public void clearViewCache() {
      this.viewCache.clear();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the returned root is added to container by the fragment
      // manager, not here.
      QrCollectBinding b = QrCollectBinding.inflate(inflater, container, false);
      this.binding = b;
      return b.getRoot();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public void initView() {
      super.initView();
      this.setupList();
      this.bindListeners();
   }

   private final void setupList() {
      // binding must already be set by onCreateView; until then it is null and this line would
      // throw.
      RecyclerView recyclerView = this.binding.recyclerView;
      recyclerView.setAdapter(this.getAdapter());
      // Two columns, filled row by row, so entries 0 and 1 share the first row and entry 2 starts
      // the second.
      recyclerView.setLayoutManager(new GridLayoutManager(this.requireContext(), 2));
      this.collectList = QrStore.INSTANCE.getQrCollectList(this.requireContext());

      // With an empty store the adapter is given the empty list, so no code removed meanwhile
      // stays in the grid.
      if (this.collectList.size() > 0) {
         this.binding.emptyView.setVisibility(View.GONE);
         this.getAdapter().setList(this.collectList);
         this.getAdapter().notifyDataSetChanged();
      } else {
         this.binding.emptyView.setVisibility(View.VISIBLE);
         this.getAdapter().setList(this.collectList);
      }

   }

   private final YjswQRCollectFragment.YjswQRCollectAdapter getAdapter() {
      return (YjswQRCollectFragment.YjswQRCollectAdapter)this.adapterLazy.getValue();
   }

   /**
    * The event observer uses the view's lifecycle owner, so it is removed together with the view.
    */
   private final void bindListeners() {
      YjswQRCollectFragment fragment = this;
      this.binding.btnCreate.setOnClickListener(view -> onCreateClick(fragment, view));
      this.binding.btnLedDetail.setOnClickListener(view -> onLedDetailClick(view));
      this.binding.btnLedPage.setOnClickListener(view -> onLedPageClick(fragment, view));
      // Reload the list whenever a QR code is collected elsewhere
      LiveEventBus.get("qrCollect").observe(this.getViewLifecycleOwner(), o -> onCollectChanged(fragment, o));
   }

   private static final void onCreateClick(YjswQRCollectFragment fragment, View view) {
      fragment.getNavigator().navigate("/module_flavors/createqr", null);
   }

   private static final void onLedDetailClick(View view) {
      // Opens the LED detail page through ARouter with a fixed preset: the escaped text,
      // background #5BA9FF, white text, size 20, speed 8 and type 0.
      ARouter.getInstance().build("/module_flavors/qwsm_led_detail")
            .withString("tv_text", "\u4e07\u4e8b\u5982\u610f\uff01").withString("bg_color", "#5BA9FF")
            .withString("tv_color", "#FFFFFF").withInt("tv_size", 20).withInt("tv_speed", 8).withInt("tv_type", 0)
            .navigation();
   }

   private static final void onLedPageClick(YjswQRCollectFragment fragment, View view) {
      fragment.getNavigator().navigate("/module_flavors/qwsm_led", null);
   }

   private static final void onCollectChanged(YjswQRCollectFragment fragment, Object o) {
      // The event payload is ignored; any post triggers a full reload from the store.
      fragment.refreshList();
   }

   /**
    * Like setupList, this always hands the list to the adapter, so removing the last code also
    * clears the grid.
    */
   private final void refreshList() {
      // Reads the store again instead of editing collectList, so the grid matches whatever the
      // store now holds.
      this.collectList = QrStore.INSTANCE.getQrCollectList(this.requireContext());

      if (this.collectList.size() > 0) {
         this.binding.emptyView.setVisibility(View.GONE);
      } else {
         this.binding.emptyView.setVisibility(View.VISIBLE);
      }

      this.getAdapter().setList(this.collectList);
      this.getAdapter().notifyDataSetChanged();
   }

   /**
    * Returns false at the first permission that is not PERMISSION_GRANTED; an empty array
    * would return true.
    */
   private final boolean hasAllPermissions(Context context) {
      String[] permissions = this.permissions;

      for (int i = 0, length = permissions.length; i < length; ++i) {
         String permission = permissions[i];
         if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
         }
      }

      return true;
   }

   public final LoadingDialog getPermissionDialog() {
      return this.permissionDialog;
   }

   /**
    * Read by the adapter's save handler to choose between requesting permissions and showing the
    * settings dialog.
    */
   public final boolean isPermissionRequested() {
      return this.permissionRequested;
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);

      try {
         Dialog dialog = this.getPermissionDialog();
         if (dialog != null) {
            dialog.dismiss();
         }
      } catch (Throwable e) {
         // a failed dismissal is ignored
      }

      // Set before the grant check, so a full grant also marks the request as done; requestCode is
      // not examined.
      this.permissionRequested = true;
      // An empty result array counts as denied, and any of the three results denied shows the
      // toast, as saving needs all three.
      if (grantResults.length < 3 || grantResults[0] != PackageManager.PERMISSION_GRANTED
            || grantResults[1] != PackageManager.PERMISSION_GRANTED
            || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
         Toast.makeText(this.requireActivity(), "请打开权限", Toast.LENGTH_SHORT).show();
      }
   }

   public final void requestCameraPermission(int requestCode) {
      // Shown just before the system prompt and closed in onRequestPermissionsResult, whatever the
      // outcome.
      LoadingDialog dialog = new LoadingDialog(this.requireActivity());
      dialog.show();
      this.permissionDialog = dialog;
      this.requestPermissions(this.permissions, requestCode);
   }

   protected final void showPermissionDialog(String content) {
      if (!this.requireActivity().isFinishing()) {
         PictureCustomDialog dialog = new PictureCustomDialog(this.getContext(), R.layout.picture_wind_base_dialog);
         // Neither back nor an outside tap closes the dialog, so only its two buttons can dismiss
         // it.
         dialog.setCancelable(false);
         dialog.setCanceledOnTouchOutside(false);
         Button btnCancel = dialog.findViewById(R.id.btn_cancel);
         Button btnCommit = dialog.findViewById(R.id.btn_commit);
         btnCommit.setText(this.getString(R.string.picture_go_setting));
         TextView tvTitle = dialog.findViewById(R.id.tvTitle);
         TextView tvContent = dialog.findViewById(R.id.tv_content);
         tvTitle.setText(this.getString(R.string.picture_prompt));
         tvContent.setText(content);
         YjswQRCollectFragment fragment = this;
         btnCancel.setOnClickListener(view -> onDialogCancelClick(fragment, dialog, view));
         btnCommit.setOnClickListener(view -> onDialogSettingClick(fragment, dialog, view));
         dialog.show();
      }
   }

   private static final void onDialogCancelClick(YjswQRCollectFragment fragment, PictureCustomDialog dialog, View view) {
      if (!fragment.requireActivity().isFinishing()) {
         dialog.dismiss();
      }
   }

   private static final void onDialogSettingClick(YjswQRCollectFragment fragment, PictureCustomDialog dialog, View view) {
      if (!fragment.requireActivity().isFinishing()) {
         dialog.dismiss();
      }
      // Opens the app's details page in system settings even when the dismiss was skipped because
      // the activity is finishing.
      PermissionChecker.launchAppDetailsSettings(fragment.getContext());
   }

   /**
    * Binds each stored entity to item_qr_collect; as an inner class it reaches the fragment for
    * context, permission state and the store.
    */
   public final class YjswQRCollectAdapter extends BaseQuickAdapter<YjswQRCollectEntity, BaseViewHolder> {
      public YjswQRCollectAdapter() {
         // Starts with no data; setupList and refreshList supply the list later.
         super(R.layout.item_qr_collect, null);
      }

      /**
       * Listeners are set again on every bind and capture the current item, so a recycled holder
       * acts on the code it now shows, not on its earlier one.
       */
      @Override
      protected void convert(BaseViewHolder holder, YjswQRCollectEntity item) {
         ((TextView)holder.getView(R.id.tv_time)).setText(this.formatTime(item.getCollectTime()));
         ((ImageView)holder.getView(R.id.iv_qr)).setImageBitmap(BitmapUtil.base64ToBitmap(item.getQrBitmapBase64()));
         ImageView ivUncollect = holder.getView(R.id.iv_uncollect);
         YjswQRCollectFragment fragment = YjswQRCollectFragment.this;
         ivUncollect.setOnClickListener(view -> onUncollectClick(fragment, item, view));
         ImageView ivSave = holder.getView(R.id.iv_save);
         YjswQRCollectAdapter adapter = this;
         ivSave.setOnClickListener(view -> onSaveClick(fragment, adapter, item, view));
      }

      /**
       * Uses the default locale and time zone; for example, 0 gives 1970-01-01 00:00:00 when the
       * zone is UTC, followed by a fixed suffix.
       */
      private final String formatTime(long timestamp) {
         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
         String timeString = sdf.format(new Date(timestamp));
         return timeString + "制作";
      }

      private final void onSaveClick(YjswQRCollectFragment fragment, YjswQRCollectAdapter adapter, YjswQRCollectEntity item, View view) {
         // All three permissions are needed. A tap that only triggers the request does not save
         // afterwards, so the user taps again once access is granted.
         if (fragment.hasAllPermissions(fragment.requireActivity())) {
            Bitmap bitmap = BitmapUtil.base64ToBitmap(item.getQrBitmapBase64());
            adapter.saveBitmap(bitmap);
         } else if (fragment.isPermissionRequested()) {
            fragment.showPermissionDialog(fragment.getString(R.string.tip_permission_all));
         } else {
            // 3 is only passed on to requestPermissions; the result handler does not check it.
            fragment.requestCameraPermission(3);
         }
      }

      private final void onUncollectClick(YjswQRCollectFragment fragment, YjswQRCollectEntity item, View view) {
         // Only the store changes here. The grid changes when refreshList runs, as it does on a
         // qrCollect event.
         QrStore.INSTANCE.removeQrCollect(fragment.requireContext(), item);
      }

      private final void saveBitmap(Bitmap bitmap) {
         // The result of the cache write is ignored; the toast reflects only whether saveToGallery
         // returned a non-null value.
         BitmapUtil.saveBitmapToCache(YjswQRCollectFragment.this.requireActivity(), bitmap);
         boolean saved = BitmapUtil.saveToGallery(YjswQRCollectFragment.this.requireActivity(), bitmap) != null;
         Toast.makeText(YjswQRCollectFragment.this.requireActivity(), saved ? "保存相册成功" : "保存失败", Toast.LENGTH_LONG).show();
      }
   }
}
