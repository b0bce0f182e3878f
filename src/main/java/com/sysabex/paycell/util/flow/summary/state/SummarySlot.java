package com.sysabex.paycell.util.flow.summary.state;

/** The parts a transaction summary can be built from, in the order they are put on the page. */
public enum SummarySlot {
    Header1, ClrvSummary, PevPlain1, Header2, CsivAddress, Header3, CsivPm, PevPlain2, PevPlain3,
    EulaView1, EulaView2, EulaView3, EulaView4, EulaView5
}
