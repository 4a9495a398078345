/*
 * List adapter showing questionnaire entries, one row per QuestionnaireItem with its name, a state
 * icon, the doctor and the time. Rows are recycled through a QuestionnaireViewHolder kept as the
 * view tag, and setItems swaps the backing list and redraws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotro.medicalapp.R;

import java.util.List;

public class QuestionnaireAdapter extends BaseAdapter
{
  /**
   * List of QuestionnaireItem, stored as given; getCount needs it to be non-null.
   */
  private List questionnaires;
  private Context context;
  private LayoutInflater inflater;

  public QuestionnaireAdapter(Context context, List questionnaires)
  {
    this.context = context;
    this.questionnaires = questionnaires;
    this.inflater = LayoutInflater.from(context);
  }

  public void setItems(List questionnaires)
  {
    this.questionnaires = questionnaires;
    notifyDataSetChanged();
  }

  @Override
  public int getCount()
  {
    return this.questionnaires.size();
  }

  /**
   * No item or id is exposed; rows are read from the list by position.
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

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    QuestionnaireViewHolder viewHolder;
    // A new row inflates the layout and caches its four views in a holder set as its tag; a
    // recycled row reuses that holder.
    if (convertView == null)
    {
      viewHolder = new QuestionnaireViewHolder(this);
      convertView = this.inflater.inflate(R.layout.item_done_quesnaire, null);
      viewHolder.titleView = ((TextView)convertView.findViewById(R.id.tv_quesnaire_done_name));
      viewHolder.stateIcon = ((ImageView)convertView.findViewById(R.id.tv_quesnaire_done));
      viewHolder.doctorView = ((TextView)convertView.findViewById(R.id.tv_quesnaire_done_doctor_name));
      viewHolder.timeView = ((TextView)convertView.findViewById(R.id.tv_quesnaire_done_time));
      convertView.setTag(viewHolder);
    }
    else
    {
      viewHolder = (QuestionnaireViewHolder)convertView.getTag();
    }
    viewHolder.titleView.setText(((QuestionnaireItem)this.questionnaires.get(position)).getName());
    // An empty state string selects the finish_ques icon and any other value selects
    // yet_finish_ques; getState must not return null here.
    if (((QuestionnaireItem)this.questionnaires.get(position)).getState().equals(""))
      viewHolder.stateIcon.setBackgroundResource(R.drawable.finish_ques);
    else
      viewHolder.stateIcon.setBackgroundResource(R.drawable.yet_finish_ques);
    // A missing doctor name clears the text, so a recycled row shows no stale name.
    if (((QuestionnaireItem)this.questionnaires.get(position)).getDoctorName() == null)
      viewHolder.doctorView.setText("");
    else
      viewHolder.doctorView.setText("" + ((QuestionnaireItem)this.questionnaires.get(position)).getDoctorName() + "");
    // The time is shown as returned, with no formatting.
    viewHolder.timeView.setText(((QuestionnaireItem)this.questionnaires.get(position)).getTime());
    return convertView;
  }
}
