/*
 * Grid adapter for local photos, with an edit mode for selecting and deleting them. getView binds
 * each ItemDetail to a cached cell, loads its file thumbnail through ImageLoader, and attaches a
 * CheckedChangeListener that writes checkbox changes back into the item. The getChecked methods
 * read that flag to build lists of selected fields. collectSelected fills the static selectedPaths
 * and the private selectedItems, and removeSelected then uses both to drop items and delete their
 * files, so collectSelected must run first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotro.medicalapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter
{
  /**
   * Raw list of ItemDetail; the constructor turns a null list into an empty one, but setItems
   * stores whatever it is given.
   */
  List items;
  private Context context;
  private LayoutInflater inflater;
  private int itemWidth;
  private int itemHeight;
  /**
   * Static, so the paths gathered by collectSelected are shared by every adapter instance.
   */
  public static List selectedPaths = new ArrayList();
  private List selectedItems = new ArrayList();

  /**
   * Scratch field reused by the loops; it holds the last item examined, not a selection.
   */
  private ItemDetail currentItem;
  private ImageLoader imageLoader = ImageLoader.getInstance();
  private DisplayImageOptions displayOptions = null;
  PhotoDao photoDao;
  private boolean editMode;
  /**
   * Holder of the most recently bound cell, overwritten on every getView call.
   */
  GridViewHolder holder = null;

  public ImageGridAdapter(Context context, List list, int itemWidth, int itemHeight)
  {
    this.context = context;
    if (list == null)
      list = new ArrayList();
    this.items = list;
    this.itemWidth = itemWidth;
    this.itemHeight = itemHeight;
    this.inflater = LayoutInflater.from(context);
    initDisplayOptions();
    this.photoDao = new PhotoDao(context);
  }

  private void initDisplayOptions()
  {
    // RGB_565 uses two bytes per pixel, half as many as ARGB_8888, which lowers memory across many
    // thumbnails.
    this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.detail_loading_icon).bitmapConfig(Bitmap.Config.RGB_565).build();
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  /**
   * No item or stable id is exposed; callers read items straight from the list.
   */
  @Override
  public Object getItem(int position)
  {
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  /**
   * Returns getCode of each checked item in list order, or an empty list when none is checked.
   */
  public List getCheckedPaths()
  {
    List result = new ArrayList();
    for (int i = 0; i < this.items.size(); i++)
    {
      this.currentItem = ((ItemDetail)this.items.get(i));
      if (this.currentItem.isChecked())
        result.add(((ItemDetail)this.items.get(i)).getCode());
    }
    return result;
  }

  /**
   * Deletes a file or a directory tree depth first, but only while external storage is mounted and
   * the file exists; otherwise it does nothing.
   */
  public void deleteRecursively(File file)
  {
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && file.exists())
    {
      if (file.isFile())
        file.delete();
      else if (file.isDirectory())
      {
        // Children are removed before their directory, since a directory that still has entries
        // cannot be deleted.
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++)
          deleteRecursively(files[i]);
      }
      file.delete();
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (view == null)
    {
      this.holder = new GridViewHolder(this);
      view = this.inflater.inflate(R.layout.grid_item, null);
      this.holder.thumbnail = ((ImageView)view.findViewById(R.id.grid_item_iamge));
      this.holder.checkBox = ((CheckBox)view.findViewById(R.id.grid_item_checkbox));
      this.holder.titleBackground = ((ImageView)view.findViewById(R.id.grid_item_image_title));
      this.holder.titleView = ((TextView)view.findViewById(R.id.tv_grid_item_title));
      this.holder.uploadView = ((TextView)view.findViewById(R.id.tv_grid_item_upload));
      // The thumbnail gets half the given width and a quarter of the given height, e.g. 720 by
      // 1280 gives 360 by 320.
      this.holder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(this.itemWidth / 2, this.itemHeight / 4));
      this.holder.thumbnail.setAdjustViewBounds(false);
      this.holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
      this.holder.thumbnail.setPadding(5, 10, 5, 10);
      view.setTag(this.holder);
    }
    else
    {
      this.holder = ((GridViewHolder)view.getTag());
    }
    this.imageLoader.displayImage("file://" + ((ItemDetail)this.items.get(position)).getCode(), this.holder.thumbnail, this.displayOptions);
    this.holder.titleBackground.setBackgroundResource(R.drawable.photo_title_background);
    this.holder.titleView.setText(((ItemDetail)this.items.get(position)).getName());
    if (((ItemDetail)this.items.get(position)).getCount() == 1)
      this.holder.uploadView.setText("");
    else
      this.holder.uploadView.setText("");
    if (this.editMode)
      this.holder.checkBox.setVisibility(View.VISIBLE);
    else
      this.holder.checkBox.setVisibility(View.GONE);
    // The listener is set before setChecked, so restoring a recycled cell's state fires it for
    // this position and writes back the same value.
    this.holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position));
    this.holder.checkBox.setChecked(((ItemDetail)this.items.get(position)).isChecked());
    return view;
  }

  /**
   * Same loop as getCheckedPaths, but it collects names.
   */
  public List getCheckedTitles()
  {
    List result = new ArrayList();
    for (int i = 0; i < this.items.size(); i++)
    {
      this.currentItem = ((ItemDetail)this.items.get(i));
      if (this.currentItem.isChecked())
        result.add(((ItemDetail)this.items.get(i)).getName());
    }
    return result;
  }

  /**
   * Same loop, collecting descriptions.
   */
  public List getCheckedDoctors()
  {
    List result = new ArrayList();
    for (int i = 0; i < this.items.size(); i++)
    {
      this.currentItem = ((ItemDetail)this.items.get(i));
      if (this.currentItem.isChecked())
        result.add(((ItemDetail)this.items.get(i)).getDescription());
    }
    return result;
  }

  /**
   * Gives the same result as getCheckedPaths; both collect getCode.
   */
  public List getCheckedUrls()
  {
    List result = new ArrayList();
    for (int i = 0; i < this.items.size(); i++)
    {
      this.currentItem = ((ItemDetail)this.items.get(i));
      if (this.currentItem.isChecked())
        result.add(((ItemDetail)this.items.get(i)).getCode());
    }
    return result;
  }

  /**
   * Same loop, collecting labels.
   */
  public List getCheckedIds()
  {
    List result = new ArrayList();
    for (int i = 0; i < this.items.size(); i++)
    {
      this.currentItem = ((ItemDetail)this.items.get(i));
      if (this.currentItem.isChecked())
        result.add(((ItemDetail)this.items.get(i)).getLabel());
    }
    return result;
  }

  public void collectSelected()
  {
    // Both lists are cleared first, so each call reflects only the current checks.
    selectedPaths.clear();
    selectedItems.clear();
    for (int i = 0; i < this.items.size(); i++)
    {
      this.currentItem = ((ItemDetail)this.items.get(i));
      if (this.currentItem.isChecked())
      {
        selectedPaths.add(((ItemDetail)this.items.get(i)).getCode());
        selectedItems.add(this.currentItem);
      }
    }
  }

  /**
   * Removes items by object, then deletes each collected path from storage; notifyDataSetChanged
   * is not called here.
   */
  public void removeSelected()
  {
    for (int j = 0; j < this.selectedItems.size(); j++)
      this.items.remove(this.selectedItems.get(j));
    for (int k = 0; ; k++)
    {
      if (k >= selectedPaths.size())
        return;
      File file = new File((String)selectedPaths.get(k));
      deleteRecursively(file);
    }
  }

  /**
   * Toggling edit mode redraws all cells, so their checkboxes appear or hide.
   */
  public void setEditMode(boolean editMode)
  {
    this.editMode = editMode;
    notifyDataSetChanged();
  }

  /**
   * Stores the given list as is and redraws; a null list is not replaced here.
   */
  public void setItems(List items)
  {
    this.items = items;
    notifyDataSetChanged();
  }
}
