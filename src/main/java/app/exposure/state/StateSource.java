/*
 * Supplies page visibility, sequence index, visible ratio and depth to PageState.
 */
package app.exposure.state;

public interface StateSource {
    //判断页面是否可见
    boolean isVisible();

    // 获取序列中的index
    int getIndex();

    float getVisibleRatio();

    int getDepth();
}
