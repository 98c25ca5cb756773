// Stand-in for io.branch.referral.BranchError (Branch SDK for Android). The stand-in reaches no
// server, so it never fails: its callbacks always pass null for the error.
package io.branch.referral;

public class BranchError {
}
