/*
 * Plain holder for version data with public fields. texts is transient, so both Java serialization
 * and a default Gson skip it, and after Java deserialization it is null.
 */
package com.brarano.app.logic.request;

import java.io.Serializable;
import java.util.HashMap;

/**.
 * <p>类描述
 * 版本信息, 包括当前版本信息， 版本文案
 * </p>
 */

public class VersionInfo implements Serializable {
    public String version;
    public String packageUrl;
    public String isForce;

    public transient HashMap<String, String> texts;

    public String changeLog;

}
