// Stand-in for AdColony's reward, which its listener names.
package com.jirbo.adcolony;

/**
 * Unlike AdColony's reward, this carries no success, name or amount.
 */
public class AdColonyV4VCReward {
}
