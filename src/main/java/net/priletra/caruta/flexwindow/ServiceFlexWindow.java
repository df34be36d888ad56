/*
 * FlexWindow whose style step selects the hidden-window layout resource and whose layout-change
 * callback does nothing.
 */
package net.priletra.caruta.flexwindow;

import net.priletra.caruta.resourceid.HiddenWindowIds;

/**
 * 非表示用レイアウトを使用する FlexWindow。
 */
class ServiceFlexWindow extends FlexWindow {
  private HiddenWindowIds hiddenWindowIds;

  @Override
  public void loadStyle() {
    // The ids are resolved from the service's context, so getService must return a service before
    // loadStyle runs.
    this.hiddenWindowIds = new HiddenWindowIds(this.getService().getContext());
    int layoutId = this.hiddenWindowIds.getHiddenFlexWindow();
    this.setLayoutId(layoutId);
  }

  @Override
  public void onLayoutChanged() {

  }
}
