package exposure.track;

/**
 * 开关
 */

public interface Switchable {

    /**
     * 是否可用
     */
    boolean isEnabled();

}
