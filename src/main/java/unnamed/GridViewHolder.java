/*
 * Caches one grid cell's views, so ImageGridAdapter.getView can rebind a recycled cell without
 * looking them up again.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder
{
  ImageView titleBackground;
  TextView titleView;
  TextView uploadView;
  ImageView thumbnail;
  CheckBox checkBox;
  final ImageGridAdapter adapter;

  GridViewHolder(ImageGridAdapter adapter)
  {
    this.adapter = adapter;
  }
}
