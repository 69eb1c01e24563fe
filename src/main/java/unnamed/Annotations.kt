package unnamed

// Marker annotations that the first commit's classes carry; none is read at run time.

annotation class Nullable
annotation class NonNull
annotation class NotNull
annotation class NotNullable
annotation class MaybeNull
annotation class NonNullable
annotation class Sensitive
annotation class k0
annotation class p0(val value: Int)
annotation class MustBeDocumented
annotation class SinceVersion(val version: String)

enum class RetentionMode { BINARY }
annotation class KotlinRetention(val value: RetentionMode)

enum class TargetKind { ANNOTATION_CLASS }
annotation class KotlinTarget(val allowedTargets: TargetKind)

annotation class DeprecatedLevel(val level: DeprecatedLevelEnum) {
    enum class DeprecatedLevelEnum { ERROR }
}

annotation class DeprecatedSinceVersion(val level: SinceKotlinLevel) {
    enum class SinceKotlinLevel { ERROR }
}
