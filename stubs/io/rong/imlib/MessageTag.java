/*
 * Stand-in for RongCloud IM (io.rong.imlib, not served by any registry): the annotation that names a
 * message type. value is the type name both ends agree on; flag says whether the local store keeps
 * the message (ISPERSISTED) and counts it as unread (ISCOUNTED).
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 2;

    String value();

    int flag() default NONE;
}
