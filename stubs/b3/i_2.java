// Stand-in for Kotlin's NoWhenBranchMatchedException.
package b3;

public final class i_2 extends kotlin.NoWhenBranchMatchedException {
}
