package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Can only annotate other annotation types. Kept in class files but not readable through
 * reflection at runtime.
 */
@MustBeDocumented
@KotlinRetention(RetentionMode.BINARY)
@KotlinTarget(allowedTargets = TargetKind.ANNOTATION_CLASS)
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
@DeprecatedLevel(level = DeprecatedLevel.DeprecatedLevelEnum.ERROR)
@DeprecatedSinceVersion(level = DeprecatedSinceVersion.SinceKotlinLevel.ERROR)
@SinceVersion(version = "1.3")
public @interface UnstableApi {
}
