package org.jboss.wsf.spi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for JBossWS's WebContext annotation (JBoss AS 5), which no registry serves: the web
 * context of an EJB endpoint, with only the elements the endpoints set. The embedded host reads
 * none of them.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WebContext {

    String contextRoot() default "";

    String authMethod() default "";

    String transportGuarantee() default "";

    boolean secureWSDLAccess() default false;
}
