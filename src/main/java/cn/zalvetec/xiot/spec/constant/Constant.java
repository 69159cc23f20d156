package cn.zalvetec.xiot.spec.constant;

/**
 * 规范常量。
 * <p>定义规范相关的 URI 路径和配置常量。</p>
 */
public interface Constant {

    /**
     * 控制器 URI 路径。
     */
    String CONTROLLER_URI = "/controller";

    /**
     * 端点 URI 路径。
     */
    String ENDPOINT_URI = "/endpoint";

    /**
     * 访问密钥最小长度。
     */
    int ACCESS_KEY_MIN_LENGTH = 16;

}
