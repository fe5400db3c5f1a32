/* Stand-in for the uni-app runtime's JS callback: invoke releases it, invokeAndKeepAlive keeps it. */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
