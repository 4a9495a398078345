/*
 * Holds the four views of one questionnaire row, so QuestionnaireAdapter.getView can refill a
 * recycled row without lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class QuestionnaireViewHolder
{
  TextView titleView;
  ImageView stateIcon;
  TextView doctorView;
  TextView timeView;
  final QuestionnaireAdapter adapter;

  QuestionnaireViewHolder(QuestionnaireAdapter adapter)
  {
    this.adapter = adapter;
  }
}
