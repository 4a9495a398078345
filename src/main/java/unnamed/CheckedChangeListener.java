/*
 * Keeps one grid item's checked flag in step with its checkbox by writing each change into the
 * adapter's item at a fixed position.
 */
package unnamed;

import android.widget.CompoundButton;

class CheckedChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  final ImageGridAdapter adapter;
  /**
   * Position captured when the cell was bound; getView makes a new listener on every bind, so
   * recycled cells point at the right item.
   */
  private final int position;

  CheckedChangeListener(ImageGridAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    ((ItemDetail)this.adapter.items.get(this.position)).setChecked(isChecked);
  }
}
