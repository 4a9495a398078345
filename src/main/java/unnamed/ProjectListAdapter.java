/*
 * Adds nothing to ServiceListAdapter; a null list also becomes an empty one here.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * 医生的项目列表，行与服务列表相同
 */
public class ProjectListAdapter extends ServiceListAdapter {
	public ProjectListAdapter(Context context, List items) {
		super(context, items);
	}
}
