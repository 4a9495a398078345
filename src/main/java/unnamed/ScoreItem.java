/*
 * Pairs a numeric value with its display text, so a wheel shows the text while callers read
 * getScore.
 */
package unnamed;

/**
 * 数值滚轮的一项：score 是数值，text 是显示的文字
 */
public class ScoreItem implements HourWheelItem {
	private float score;
	private String text;

	public ScoreItem(float score, String text) {
		this.score = score;
		this.text = text;
	}

	public float getScore() {
		return score;
	}

	@Override
	public String getName() {
		return text;
	}
}
