/*
 * Deletes the reminder chosen in MindListActivity, with msg.what indexing mindList. Every stored
 * record with the same name is deleted and its alarm updated, and the list is then reloaded.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telnotro.medicalapp.ui.mind.MindListActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MindListMessageHandler implements Handler.Callback {

	final MindListActivity activity;
	
	public MindListMessageHandler(MindListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {

		List<MindRecord> list = null;
		
		RecordDao recordDao = new RecordDaoImpl();
		try {
			list = recordDao.loadAll(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		/** 提醒列表 */
		MindRecord entity = (MindRecord) activity.mindList.get(msg.what);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getName().equals(entity.getName())) {
				activity.mindDao.deleteMind(list.get(i).getId());
		
			//为时间加上当天日期
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");
			String dateStr = dateFormat.format(new Date());
			// The alarm key is today's date in yyyy-MM-dd form, then the space from the pattern,
			// then the stored time.
			entity.setTime(dateStr + list.get(i).getTime());
			activity.reminderStore.updateAlarm(entity.getTime());
			}
		} 
		
		activity.loadMinds();
			
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}

	
}
