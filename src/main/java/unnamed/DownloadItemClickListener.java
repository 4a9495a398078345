/*
 * Tapping a download row toggles its status between 1 and 2. The activity's selected-URL list and
 * selected-position list are kept in step with the row, and the adapter is refreshed after each
 * change. Rows with any other status ignore the tap.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.telnotro.medicalapp.ui.details.DownLoadActivity;

public class DownloadItemClickListener implements AdapterView.OnItemClickListener {
	final DownLoadActivity activity;
	// 构造函数
	public DownloadItemClickListener(DownLoadActivity activity) {this.activity = activity;
		
   }
		@Override
		public void onItemClick(AdapterView parentView, View view, int position, long id) {
			// 选中或取消选中此项
			if (DownLoadActivity.getItems(activity).get(position).getStatus() == 1) {
				DownLoadActivity.getItems(activity).get(position).setStatus(2);
				// 待下载URL清单添加此项
				DownLoadActivity.getSelectedUrls(activity).add(DownLoadActivity.getItems(activity).get(position).getNote());
				// Positions are stored as strings, so the later remove(String.valueOf(position))
				// removes the matching element, not the entry at that index; e.g. "3" removes the
				// element "3".
				DownLoadActivity.getSelectedPositions(activity).add(String.valueOf(position));
				DownLoadActivity.getAdapter(activity).setItems(DownLoadActivity.getItems(activity));
			} else if (DownLoadActivity.getItems(activity).get(position).getStatus() == 2) {
				DownLoadActivity.getItems(activity).get(position).setStatus(1);
				// 待下载URL清单移除此项
				DownLoadActivity.getSelectedUrls(activity).remove(DownLoadActivity.getItems(activity).get(position).getNote());
				DownLoadActivity.getSelectedPositions(activity).remove(String.valueOf(position));
				DownLoadActivity.getAdapter(activity).setItems(DownLoadActivity.getItems(activity));

			}

       }
   }
