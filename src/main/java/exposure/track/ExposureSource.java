package exposure.track;

import renveno.cube.open.ExposureManager;

/**
 * 曝光追踪
 */

public interface ExposureSource<E extends ExposureManager> {

    /**
     * 获取配置
     */
    E getConfig();

}
