/*
 * Subclasses implement onChoice and isChoiceValid. bridge and service are public fields that are
 * assigned from outside.
 */
package unnamed;

/**
 * 加载医生服务列表的基类
 */
public abstract class ChoiceHandler {
	public DataBridge bridge;
	public ChoiceListener service;

	public abstract void onChoice(String userId, PhotoGroup doctor);

	public abstract boolean isChoiceValid(PhotoGroup doctor);
}
