/*
 * Abstract base with two steps for subclasses: formatText turns an input into a string, and onText
 * acts on a user id and a project code.
 */
package unnamed;

/**
 * 项目码校验与项目申请的基类
 */
public abstract class TextHandler {
	public DataBridge bridge;
	public ResultListener service;

	public abstract String formatText(String input);

	public abstract void onText(String userId, String projectCode);
}
