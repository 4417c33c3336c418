// Stand-in for the Firebase SDK's Realtime Database (no registry here serves it).
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose stored data may hold keys it has no field for. Gson, which maps the data in
 * this stand-in, skips such keys anyway.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
