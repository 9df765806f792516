/*
 * View binding for the unit conversion screen. inflate builds the layout and bind looks up 21
 * required child views by ID, throwing a NullPointerException that names the first one missing.
 * Fourteen of them are kept as public fields: the back button, the source value input, the two
 * unit selectors, the relation and result texts, the two unit labels and the six category tabs.
 * The scroll view, tab container, copy tip, three arrow texts and title are checked but not
 * stored. The root is cast to ConstraintLayout.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

public final class YjswUnitConversionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.back.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText etSourceValue;

  @NonNull
  public final LinearLayout sourceUnitSelector;

  @NonNull
  public final LinearLayout targetUnitSelector;

  /**
   * Bound from R.id.tv_relation.
   */
  @NonNull
  public final TextView relation;

  /**
   * Bound from R.id.tv_result_value.
   */
  @NonNull
  public final TextView resultValue;

  /**
   * Bound from R.id.tv_source_unit.
   */
  @NonNull
  public final TextView sourceUnit;

  /**
   * The six tab fields are bound from the matching R.id.tv_tab_* IDs.
   */
  @NonNull
  public final TextView tabArea;

  @NonNull
  public final TextView tabLength;

  @NonNull
  public final TextView tabSpeed;

  @NonNull
  public final TextView tabTime;

  @NonNull
  public final TextView tabVolume;

  @NonNull
  public final TextView tabWeight;

  /**
   * Bound from R.id.tv_target_unit.
   */
  @NonNull
  public final TextView targetUnit;

  /**
   * Receives all 21 checked views, but only the fourteen with fields are stored.
   */
  private YjswUnitConversionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull EditText etSourceValue,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout sourceUnitSelector,
      @NonNull LinearLayout tabContainer, @NonNull LinearLayout targetUnitSelector,
      @NonNull TextView tvCopyTip, @NonNull TextView relation, @NonNull TextView resultValue,
      @NonNull TextView tvSourceArrow, @NonNull TextView sourceUnit, @NonNull TextView tvSwitchArrow,
      @NonNull TextView tabArea, @NonNull TextView tabLength, @NonNull TextView tabSpeed,
      @NonNull TextView tabTime, @NonNull TextView tabVolume, @NonNull TextView tabWeight,
      @NonNull TextView tvTargetArrow, @NonNull TextView targetUnit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.etSourceValue = etSourceValue;
    this.sourceUnitSelector = sourceUnitSelector;
    this.targetUnitSelector = targetUnitSelector;
    this.relation = relation;
    this.resultValue = resultValue;
    this.sourceUnit = sourceUnit;
    this.tabArea = tabArea;
    this.tabLength = tabLength;
    this.tabSpeed = tabSpeed;
    this.tabTime = tabTime;
    this.tabVolume = tabVolume;
    this.tabWeight = tabWeight;
    this.targetUnit = targetUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YjswUnitConversionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent still supplies layout params; when attachToParent
    // is true, the view is added to the parent afterwards.
    View root = inflater.inflate(R.layout.yjsw_unit_conversion_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YjswUnitConversionFragmentBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so after a break it holds the ID of the view that was
    // missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so only the earliest missing view
      // is reported even if several are absent.
      id = R.id.back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.et_source_value;
      EditText etSourceValue = rootView.findViewById(id);
      if (etSourceValue == null) {
        break missingId;
      }

      // Checked so the layout is known to contain it, even though the binding does not keep it.
      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.source_unit_selector;
      LinearLayout sourceUnitSelector = rootView.findViewById(id);
      if (sourceUnitSelector == null) {
        break missingId;
      }

      // The tab container is required too, though each tab is looked up directly from the root.
      id = R.id.tab_container;
      LinearLayout tabContainer = rootView.findViewById(id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.target_unit_selector;
      LinearLayout targetUnitSelector = rootView.findViewById(id);
      if (targetUnitSelector == null) {
        break missingId;
      }

      // The copy tip, arrow texts and title below are also required but not stored.
      id = R.id.tv_copy_tip;
      TextView tvCopyTip = rootView.findViewById(id);
      if (tvCopyTip == null) {
        break missingId;
      }

      id = R.id.tv_relation;
      TextView relation = rootView.findViewById(id);
      if (relation == null) {
        break missingId;
      }

      id = R.id.tv_result_value;
      TextView resultValue = rootView.findViewById(id);
      if (resultValue == null) {
        break missingId;
      }

      id = R.id.tv_source_arrow;
      TextView tvSourceArrow = rootView.findViewById(id);
      if (tvSourceArrow == null) {
        break missingId;
      }

      id = R.id.tv_source_unit;
      TextView sourceUnit = rootView.findViewById(id);
      if (sourceUnit == null) {
        break missingId;
      }

      id = R.id.tv_switch_arrow;
      TextView tvSwitchArrow = rootView.findViewById(id);
      if (tvSwitchArrow == null) {
        break missingId;
      }

      // The six tab lookups must all succeed before tv_target_arrow is tried.
      id = R.id.tv_tab_area;
      TextView tabArea = rootView.findViewById(id);
      if (tabArea == null) {
        break missingId;
      }

      id = R.id.tv_tab_length;
      TextView tabLength = rootView.findViewById(id);
      if (tabLength == null) {
        break missingId;
      }

      id = R.id.tv_tab_speed;
      TextView tabSpeed = rootView.findViewById(id);
      if (tabSpeed == null) {
        break missingId;
      }

      id = R.id.tv_tab_time;
      TextView tabTime = rootView.findViewById(id);
      if (tabTime == null) {
        break missingId;
      }

      id = R.id.tv_tab_volume;
      TextView tabVolume = rootView.findViewById(id);
      if (tabVolume == null) {
        break missingId;
      }

      id = R.id.tv_tab_weight;
      TextView tabWeight = rootView.findViewById(id);
      if (tabWeight == null) {
        break missingId;
      }

      id = R.id.tv_target_arrow;
      TextView tvTargetArrow = rootView.findViewById(id);
      if (tvTargetArrow == null) {
        break missingId;
      }

      id = R.id.tv_target_unit;
      TextView targetUnit = rootView.findViewById(id);
      if (targetUnit == null) {
        break missingId;
      }

      // Last lookup; after it succeeds, all 21 views are known to be non-null.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new YjswUnitConversionFragmentBinding((ConstraintLayout) rootView, backButton,
          etSourceValue, scrollView, sourceUnitSelector, tabContainer, targetUnitSelector,
          tvCopyTip, relation, resultValue, tvSourceArrow, sourceUnit, tvSwitchArrow, tabArea,
          tabLength, tabSpeed, tabTime, tabVolume, tabWeight, tvTargetArrow, targetUnit, tvTitle);
    }
    // For example, if tv_tab_speed is missing, id is still R.id.tv_tab_speed, so the message
    // carries that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
