/*
 * Classifies SMS text about mobile-wallet transactions and pulls fields out of it. isCreditMessage
 * and isMobileWalletSender decide by keywords whether a message and its sender qualify. The four
 * extract methods each try a list of regex patterns in order and return the trimmed group 1 of the
 * first match, or an empty string when none matches. Every method takes caller keywords or pattern
 * strings and falls back to built-in defaults only when that list is empty; the default pattern
 * lists are built once in the static block.
 */
package sms.parse;

import collect.ListsExt;

import collections.ArraysExt;
import collections.IterablesExt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import match.RegexMatch;

import internal.Checks;

import text.RegexPattern;
import text.StringEdits;
import text.Strings;

public abstract class SmsTransactionParser {
    /**
     * Tried in list order, first match wins: a currency marker before the number, then a number
     * followed by a currency marker, then an Amount or Amt label. Group 1 captures digits with
     * optional commas and up to two decimals.
     */
    public static final List AMOUNT_PATTERNS;
    public static final List NOTE_PATTERNS;
    public static final List PHONE_PATTERNS;
    public static final List TXN_ID_PATTERNS;

    static {
        AMOUNT_PATTERNS = ArraysExt.asList(new RegexPattern[]{new RegexPattern("(?:Tk|BDT|TK)[.\\s]*([0-9,]+(?:\\.[0-9]{1,2})?)"), new RegexPattern("([0-9,]+(?:\\.[0-9]{1,2})?)\\s*(?:Tk|BDT|TK)"), new RegexPattern("(?:Amount|Amt)[:\\s]+([0-9,]+(?:\\.[0-9]{1,2})?)")});
        // Labelled patterns accept 6 to 20 uppercase letters or digits; the final, looser ID or
        // Ref pattern demands at least 8, so short tokens after a generic label are skipped.
        // Lowercase IDs never match.
        TXN_ID_PATTERNS = ArraysExt.asList(new RegexPattern[]{new RegexPattern("(?:TxnID|Txn ID|TrxID|Trx ID|Transaction ID)[:\\s]+([A-Z0-9]{6,20})"), new RegexPattern("(?:Ref(?:erence)?(?:\\s*No\\.?)?)[:\\s]+([A-Z0-9]{6,20})"), new RegexPattern("(?:ID|Ref)[:\\s#]+([A-Z0-9]{8,20})")});
        // The labelled pattern comes first so a number after from, A/C, Sender or Mobile wins over
        // any earlier number; both accept 01 or +8801 followed by nine digits.
        PHONE_PATTERNS = ArraysExt.asList(new RegexPattern[]{new RegexPattern("(?:from|A/C|Sender|Mobile)[:\\s]+((?:01|\\+8801)[0-9]{9})"), new RegexPattern("((?:01|\\+8801)[0-9]{9})")});
        // Captures text after Ref, Reference or Note up to the first period, comma or newline.
        NOTE_PATTERNS = ListsExt.listOf(new RegexPattern("(?:Ref(?:erence)?|Note)[:\\s]+([^.,\\n]+)"));
    }

    // True when the message contains an include keyword and no exclude keyword; empty lists fall back to defaults.
    public static boolean isCreditMessage(String str, List dynamicInclude, List dynamicExclude) {
        Checks.checkNotNullParameter(dynamicInclude, "dynamicInclude");
        Checks.checkNotNullParameter(dynamicExclude, "dynamicExclude");
        // The message and every keyword are lowercased with Locale.ROOT before the substring test,
        // so matching ignores case regardless of device locale; a keyword such as credit also
        // matches inside credited.
        String lowerCase = str.toLowerCase(Locale.ROOT);
        Checks.checkNotNullExpression(lowerCase, "toLowerCase(...)");
        // A caller list replaces the defaults entirely rather than adding to them.
        List includeKeywords = !dynamicInclude.isEmpty() ? dynamicInclude : ArraysExt.asList(new String[]{"received", "cash in", "deposit", "credit", "payment from", "money in", "you have received", "payout"});
        List excludeKeywords = !dynamicExclude.isEmpty() ? dynamicExclude : ArraysExt.asList(new String[]{"sent", "cash out", "withdraw", "paid to", "debit", "transfer to", "payment to", "recharge", "bill pay", "send money"});
        boolean notExcluded = true;
        boolean included = false;
        if (!includeKeywords.isEmpty()) {
            Iterator it = includeKeywords.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String lowerCase2 = ((String) it.next()).toLowerCase(Locale.ROOT);
                Checks.checkNotNullExpression(lowerCase2, "toLowerCase(...)");
                if (Strings.contains(lowerCase, lowerCase2)) {
                    included = true;
                    break;
                }
            }
        }
        if (!excludeKeywords.isEmpty()) {
            Iterator it2 = excludeKeywords.iterator();
            while (true) {
                if (it2.hasNext()) {
                    String lowerCase3 = ((String) it2.next()).toLowerCase(Locale.ROOT);
                    Checks.checkNotNullExpression(lowerCase3, "toLowerCase(...)");
                    if (Strings.contains(lowerCase, lowerCase3)) {
                        notExcluded = false;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // With the defaults, Tk 500 received is included by received and hits no exclude keyword,
        // so true; Cash Out Tk 500 received is included but excluded by cash out, so false.
        return included && notExcluded;
    }

    public static boolean isMobileWalletSender(String sender, List dynamicKeywords) {
        boolean matched;
        Checks.checkNotNullParameter(sender, "sender");
        Checks.checkNotNullParameter(dynamicKeywords, "dynamicKeywords");
        boolean isWallet = false;
        List keywords = !dynamicKeywords.isEmpty() ? dynamicKeywords : ArraysExt.asList(new String[]{"bKash", "Nagad", "Rocket", "Upay", "16216", "16167"});
        if (!keywords.isEmpty()) {
            Iterator it = keywords.iterator();
            while (true) {
                if (!it.hasNext()) {
                    matched = false;
                    break;
                }
                // Unlike isCreditMessage, this is an exact, case-sensitive equality test on the
                // whole sender, so BKASH does not match bKash.
                matched = Checks.areEqual(sender, (String) it.next());
                if (matched) {
                    break;
                }
            }
            if (matched) {
                isWallet = true;
            }
        }
        return isWallet;
    }

    public static String extractAmount(String str, List dynamicPatterns) {
        Checks.checkNotNullParameter(dynamicPatterns, "dynamicPatterns");
        // Caller pattern strings are compiled into a fresh list that replaces AMOUNT_PATTERNS;
        // each must define at least one capture group, because group 1 is read on a match.
        List patterns = !dynamicPatterns.isEmpty() ? new ArrayList(IterablesExt.sizeOrDefault(dynamicPatterns)) : AMOUNT_PATTERNS;
        if (!dynamicPatterns.isEmpty()) {
            Iterator it = dynamicPatterns.iterator();
            while (it.hasNext()) {
                patterns.add(new RegexPattern((String) it.next()));
            }
        }
        Iterator it2 = patterns.iterator();
        String string = "";
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            RegexMatch match = RegexPattern.find((RegexPattern) it2.next(), str);
            if (match != null) {
                String str2 = match.groupValues().get(1);
                // Thousands separators are stripped: Tk 1,250.50 matches the first pattern, group
                // 1 is 1,250.50, and 1250.50 is returned as a string.
                str2 = StringEdits.replace(str2, ",", "");
                string = Strings.trim(str2).toString();
                break;
            }
        }
        return string;
    }

    public static String extractPhoneNumber(String str, List dynamicPatterns) {
        Checks.checkNotNullParameter(dynamicPatterns, "dynamicPatterns");
        // Same replace-not-merge rule as extractAmount; the number is returned with whichever
        // prefix, 01 or +8801, the text used.
        List patterns = !dynamicPatterns.isEmpty() ? new ArrayList(IterablesExt.sizeOrDefault(dynamicPatterns)) : PHONE_PATTERNS;
        if (!dynamicPatterns.isEmpty()) {
            Iterator it = dynamicPatterns.iterator();
            while (it.hasNext()) {
                patterns.add(new RegexPattern((String) it.next()));
            }
        }
        Iterator it2 = patterns.iterator();
        String string = "";
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            RegexMatch match = RegexPattern.find((RegexPattern) it2.next(), str);
            if (match != null) {
                string = Strings.trim(match.groupValues().get(1)).toString();
                break;
            }
        }
        return string;
    }

    public static String extractNote(String str, List dynamicPatterns) {
        Checks.checkNotNullParameter(dynamicPatterns, "dynamicPatterns");
        // With the default pattern, Note: shop bill, Balance Tk 10 yields shop bill, because the
        // capture stops at the comma.
        List patterns = !dynamicPatterns.isEmpty() ? new ArrayList(IterablesExt.sizeOrDefault(dynamicPatterns)) : NOTE_PATTERNS;
        if (!dynamicPatterns.isEmpty()) {
            Iterator it = dynamicPatterns.iterator();
            while (it.hasNext()) {
                patterns.add(new RegexPattern((String) it.next()));
            }
        }
        Iterator it2 = patterns.iterator();
        String string = "";
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            RegexMatch match = RegexPattern.find((RegexPattern) it2.next(), str);
            if (match != null) {
                string = Strings.trim(match.groupValues().get(1)).toString();
                break;
            }
        }
        return string;
    }

    public static String extractTransactionId(String str, List dynamicPatterns) {
        Checks.checkNotNullParameter(dynamicPatterns, "dynamicPatterns");
        // With the defaults, TrxID ABC12345XY matches the first pattern and returns ABC12345XY.
        List patterns = !dynamicPatterns.isEmpty() ? new ArrayList(IterablesExt.sizeOrDefault(dynamicPatterns)) : TXN_ID_PATTERNS;
        if (!dynamicPatterns.isEmpty()) {
            Iterator it = dynamicPatterns.iterator();
            while (it.hasNext()) {
                patterns.add(new RegexPattern((String) it.next()));
            }
        }
        Iterator it2 = patterns.iterator();
        String string = "";
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            RegexMatch match = RegexPattern.find((RegexPattern) it2.next(), str);
            if (match != null) {
                string = Strings.trim(match.groupValues().get(1)).toString();
                break;
            }
        }
        return string;
    }
}
