/*
 * Binds the gzllaeg layout to fields named for their roles rather than their ids: the QR image,
 * title and template editors, style list, bottom panels, and save, clear, collect and edit
 * controls. inflate creates the tree and passes it to bind, which looks up each id alphabetically,
 * stops at the first absent one and reports it. On success bind passes the views to the private
 * constructor, which maps each id-named parameter onto its renamed field.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

/**
 * Binding for the gzllaeg layout. bind requires all twenty-one child ids below, plus a
 * ConstraintLayout root.
 */
public final class FragmentQrEditBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from id back; the constructor assigns it from the parameter named back.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * Bound from id edit_qr_title.
   */
  @NonNull
  public final EditText qrTitleEdit;

  /**
   * Bound from id edit_template_content.
   */
  @NonNull
  public final EditText templateContentEdit;

  /**
   * Bound from id v_bottom_panel, so the field name does not match the layout id.
   */
  @NonNull
  public final ConstraintLayout bottomPanelLayout;

  /**
   * Bound from id v_bottom_text.
   */
  @NonNull
  public final ConstraintLayout bottomTextLayout;

  /**
   * Bound from id v_template_input.
   */
  @NonNull
  public final LinearLayout templateInputLayout;

  /**
   * Bound from id iv_clear.
   */
  @NonNull
  public final ImageView clearButton;

  /**
   * Bound from id iv_collect.
   */
  @NonNull
  public final ImageView collectButton;

  /**
   * Bound from id iv_edit.
   */
  @NonNull
  public final ImageView editButton;

  /**
   * Bound from id iv_qr.
   */
  @NonNull
  public final ImageView qrImage;

  /**
   * Unlike its neighbours, keeps the id-derived name, matching iv_style.
   */
  @NonNull
  public final ImageView ivStyle;

  /**
   * Bound from id rv_style.
   */
  @NonNull
  public final RecyclerView styleList;

  /**
   * Bound from id title.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Bound from id tv_bottom_style.
   */
  @NonNull
  public final TextView bottomStyleText;

  /**
   * Bound from id tv_bottom_text; not to be confused with bottomTextLayout, the container bound
   * from v_bottom_text.
   */
  @NonNull
  public final TextView bottomTextView;

  /**
   * Bound from id tv_generate_template.
   */
  @NonNull
  public final TextView generateTemplateButton;

  /**
   * Bound from id tv_qr_text.
   */
  @NonNull
  public final TextView qrTextView;

  /**
   * Bound from id tv_save.
   */
  @NonNull
  public final TextView saveButton;

  /**
   * Bound from id tv_text_num.
   */
  @NonNull
  public final TextView textCountView;

  /**
   * Bound from id tv_time.
   */
  @NonNull
  public final TextView timeText;

  /**
   * Parameter order differs from field declaration order. bind must pass arguments in exactly this
   * sequence, and since many neighbours share a type, a swap would still compile.
   */
  private FragmentQrEditBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull EditText editQrTitle, @NonNull EditText editTemplateContent,
      @NonNull ImageView ivClear, @NonNull ImageView ivCollect, @NonNull ImageView ivEdit,
      @NonNull ImageView ivQr, @NonNull ImageView ivStyle, @NonNull RecyclerView rvStyle,
      @NonNull TextView title, @NonNull TextView tvBottomStyle, @NonNull TextView tvBottomText,
      @NonNull TextView tvGenerateTemplate, @NonNull TextView tvQrText, @NonNull TextView tvSave,
      @NonNull TextView tvTextNum, @NonNull TextView tvTime,
      @NonNull ConstraintLayout bottomPanelLayout, @NonNull ConstraintLayout bottomTextLayout,
      @NonNull LinearLayout templateInputLayout, @NonNull ConstraintLayout vTime) {
    // Each assignment renames: for example, the argument found under tv_text_num lands in
    // textCountView and the one under iv_qr in qrImage, so searching for an id's name will not
    // find its field.
    this.rootView = rootView;
    this.backButton = back;
    this.qrTitleEdit = editQrTitle;
    this.templateContentEdit = editTemplateContent;
    this.clearButton = ivClear;
    this.collectButton = ivCollect;
    this.editButton = ivEdit;
    this.qrImage = ivQr;
    this.ivStyle = ivStyle;
    this.styleList = rvStyle;
    this.titleText = title;
    this.bottomStyleText = tvBottomStyle;
    this.bottomTextView = tvBottomText;
    this.generateTemplateButton = tvGenerateTemplate;
    this.qrTextView = tvQrText;
    this.saveButton = tvSave;
    this.textCountView = tvTextNum;
    this.timeText = tvTime;
    // The three container fields are assigned last, matching their position at the end of the
    // parameter list.
    this.bottomPanelLayout = bottomPanelLayout;
    this.bottomTextLayout = bottomTextLayout;
    this.templateInputLayout = templateInputLayout;
  }

  /**
   * Returns the same root that bind received, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates gzllaeg and binds it in one call; the other route is to inflate elsewhere and call
   * bind directly.
   */
  @NonNull
  public static FragmentQrEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens separately below.
    View root = inflater.inflate(R.layout.gzllaeg, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already-inflated tree, so it can bind a view from any source as long as it holds all
   * required ids.
   */
  @NonNull
  public static FragmentQrEditBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read the id of the
    // failed lookup.
    int id;
    // Each lookup stores its id before searching. A null result breaks out with that id, so the
    // exception names the first missing view.
    missingId: {
      // Lookups follow alphabetical id order; if both iv_qr and tv_save were absent, the message
      // would name iv_qr, the earlier one.
      id = R.id.back;
      // findViewById is generic, so a view with this id of a non-ImageView class throws
      // ClassCastException here instead of being reported missing.
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edit_qr_title;
      EditText editQrTitle = rootView.findViewById(id);
      if (editQrTitle == null) {
        break missingId;
      }

      id = R.id.edit_template_content;
      EditText editTemplateContent = rootView.findViewById(id);
      if (editTemplateContent == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = rootView.findViewById(id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.iv_style;
      ImageView ivStyle = rootView.findViewById(id);
      if (ivStyle == null) {
        break missingId;
      }

      id = R.id.rv_style;
      RecyclerView rvStyle = rootView.findViewById(id);
      if (rvStyle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_bottom_style;
      TextView tvBottomStyle = rootView.findViewById(id);
      if (tvBottomStyle == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text;
      TextView tvBottomText = rootView.findViewById(id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tv_generate_template;
      TextView tvGenerateTemplate = rootView.findViewById(id);
      if (tvGenerateTemplate == null) {
        break missingId;
      }

      id = R.id.tv_qr_text;
      TextView tvQrText = rootView.findViewById(id);
      if (tvQrText == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_text_num;
      TextView tvTextNum = rootView.findViewById(id);
      if (tvTextNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // From here, field names replace the v_ prefix of the ids, so ids and fields no longer match
      // by name.
      id = R.id.v_bottom_panel;
      // Bound into bottomPanelLayout; the ConstraintLayout type is required, so a panel declared
      // as another layout class fails with ClassCastException.
      ConstraintLayout bottomPanelLayout = rootView.findViewById(id);
      if (bottomPanelLayout == null) {
        break missingId;
      }

      id = R.id.v_bottom_text;
      ConstraintLayout bottomTextLayout = rootView.findViewById(id);
      if (bottomTextLayout == null) {
        break missingId;
      }

      id = R.id.v_template_input;
      // The only LinearLayout among the containers here, so this id must be declared with that
      // class or a subclass.
      LinearLayout templateInputLayout = rootView.findViewById(id);
      if (templateInputLayout == null) {
        break missingId;
      }

      // v_time is checked like the rest, and its absence also aborts binding.
      id = R.id.v_time;
      ConstraintLayout vTime = rootView.findViewById(id);
      if (vTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentQrEditBinding((ConstraintLayout) rootView, back, editQrTitle, editTemplateContent,
          ivClear, ivCollect, ivEdit, ivQr, ivStyle, rvStyle, title, tvBottomStyle, tvBottomText,
          tvGenerateTemplate, tvQrText, tvSave, tvTextNum, tvTime, bottomPanelLayout,
          bottomTextLayout, templateInputLayout, vTime);
    }
    // Builds a readable name such as package:id/name from the failing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is thrown from bind itself, so inflate passes it on to its caller
    // unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
