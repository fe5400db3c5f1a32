/* Stand-in for the uni-app runtime's JS callback; the host turns what it is handed into JSON. */
package io.dcloud.feature.uniapp.bridge;

import com.taobao.weex.bridge.JSCallback;

public interface UniJSCallback extends JSCallback {
}
