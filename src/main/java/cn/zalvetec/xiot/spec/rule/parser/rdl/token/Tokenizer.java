/*
 * Splits a rule-text string into a queue of Token values by scanning its bytes from left to right.
 * parse stores the bytes and a new queue in fields, then calls parseToken until the shared cursor
 * `current` reaches the end of the array. parseToken dispatches on the byte under the cursor to a
 * scanner, which offers at most one token and moves `current` past the bytes it used. Each token
 * is built from the shared byte array with a start offset and a length. When a keyword scanner
 * does not find its keyword spelled out, it falls back to the identifier scanner parseTokenID3,
 * and malformed strings, numbers and operators throw IllegalArgumentException.
 */
package cn.zalvetec.xiot.spec.rule.parser.rdl.token;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.Queue;

public class Tokenizer {

    /**
     * Input encoded as UTF-8; every token's offset and length index into this array.
     */
    private byte[] bytes;
    /**
     * Read cursor shared by all scanners; each scanner must advance it or throw, or the loop in
     * parse would never end.
     */
    private int current = 0;
    private Queue<Token> tokens;

    /**
     * Returns tokens in source order; whitespace produces none.
     */
    public Queue<Token> parse(String rdl) {
        tokens = new LinkedList<>();
        current = 0;
        bytes = rdl.getBytes(StandardCharsets.UTF_8);

        while (current < bytes.length) {
            parseToken();
        }
        return tokens;
    }

    private void parseToken() {
        // Lowercase 'f' and 't' first try the boolean literals, and listed uppercase letters first
        // try keywords; any other byte, such as the start of "temp", goes straight to the
        // identifier scan.
        switch (bytes[current]) {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
            // A '-' always enters the number scanner, so a '-' followed by a non-digit, as in
            // "-x", throws rather than becoming an identifier.
            case '-':
                parseTokenNumber();
                break;
            case '"':
                parseTokenString();
                break;
            case 'f':
                parseTokenFalse();
                break;
            case 't':
                parseTokenTrue();
                break;
            case '\r':
            case '\n':
            case '\t':
            case ' ':
                ++current;
                break;
            case '{':
                parseTokenMonocase(Token.Type.LEFT_BRACE);
                break;
            case '}':
                parseTokenMonocase(Token.Type.RIGHT_BRACE);
                break;
            case ',':
                parseTokenMonocase(Token.Type.COMMA);
                break;
            case '(':
                parseTokenMonocase(Token.Type.LEFT_PARENTHESES);
                break;
            case ')':
                parseTokenMonocase(Token.Type.RIGHT_PARENTHESES);
                break;
            case ';':
                parseTokenMonocase(Token.Type.SEMICOLON);
                break;
            case '|':
                parseTokenOR();
                break;
            case '&':
                parseTokenAnd();
                break;
            case '=':
                parseTokenEQUAL_or_ASSIGNMENT_or_OPERATE();
                break;
            case '!':
                parseTokenNOT_or_NOT_EQUAL();
                break;
            case '>':
                parseTokenGreater_or_GE();
                break;
            case '<':
                parseTokenLess_or_LE();
                break;
            case 'I':
                parseTokenIF();
                break;
            case 'T':
                parseTokenTHEN();
                break;
            case 'S':
                parseTokenSLEEP();
                break;
            case 'A':
                parseTokenAND_or_ANY_AUTOSCALING();
                break;
            case 'R':
                parseTokenREMIND_or_REVERSE();
                break;
            case '@':
                parseTokenExternalID();
                break;
            case 'E':
                parseTokenENDIF();
                break;
            case '#':
                parseTokenMonocase(Token.Type.HASH);
                break;
            default:
                parseTokenID3();
        }
    }

    /**
     * Emits a one-byte punctuation token covering exactly the byte under the cursor.
     */
    private void parseTokenMonocase(Token.Type type) {
        tokens.offer(new Token(type, bytes, current, 1));
        ++current;
    }

    /**
     * Only the four letters are compared, not what follows them, so "trueValue" yields TRUE
     * followed by the identifier "Value".
     */
    private void parseTokenTrue() {
        if (bytes[current] == 't'
                && bytes[current + 1] == 'r'
                && bytes[current + 2] == 'u'
                && bytes[current + 3] == 'e'
        ) {
            tokens.offer(new Token(Token.Type.TRUE, bytes, current, 4));
            current += 4;
        } else {
            parseTokenID3();
        }
    }

    private void parseTokenFalse() {
        if (bytes[current] == 'f'
                && bytes[current + 1] == 'a'
                && bytes[current + 2] == 'l'
                && bytes[current + 3] == 's'
                && bytes[current + 4] == 'e') {
            tokens.offer(new Token(Token.Type.FALSE, bytes, current, 5));
            current += 5;
        } else {
            parseTokenID3();
        }
    }

    /**
     * As with the other keywords, a word such as "IFS" yields KEY_IF and then a separate
     * identifier "S".
     */
    private void parseTokenIF() {
        if (bytes[current] == 'I' && bytes[current + 1] == 'F') {
            tokens.offer(new Token(Token.Type.KEY_IF, bytes, current, 2));
            current += 2;
        } else {
            parseTokenID3();
        }
    }

    private void parseTokenTHEN() {
        if (bytes[current] == 'T'
                && bytes[current + 1] == 'H'
                && bytes[current + 2] == 'E'
                && bytes[current + 3] == 'N') {
            tokens.offer(new Token(Token.Type.KEY_THEN, bytes, current, 4));
            current += 4;
        } else {
            parseTokenID3();
        }
    }

    private void parseTokenENDIF() {
        if (bytes[current] == 'E'
                && bytes[current + 1] == 'N'
                && bytes[current + 2] == 'D'
                && bytes[current + 3] == 'I'
                && bytes[current + 4] == 'F') {
            tokens.offer(new Token(Token.Type.KEY_ENDIF, bytes, current, 5));
            current += 5;
        } else {
            parseTokenID3();
        }
    }

    private void parseTokenSLEEP() {
        if (bytes[current] == 'S'
                && bytes[current + 1] == 'L'
                && bytes[current + 2] == 'E'
                && bytes[current + 3] == 'E'
                && bytes[current + 4] == 'P') {
            tokens.offer(new Token(Token.Type.KEY_SLEEP, bytes, current, 5));
            current += 5;
        } else {
            parseTokenID3();
        }
    }

    /**
     * The shared prefix "RE" is checked once; "REMIND" then takes 6 bytes and "REVERSE" takes 7.
     */
    private void parseTokenREMIND_or_REVERSE() {
        if (bytes[current] != 'R' || bytes[current + 1] != 'E') {
            System.out.println("bytes[current]: " + bytes[current]);
            parseTokenID3();
        } else if (bytes[current + 2] == 'M'
                && bytes[current + 3] == 'I'
                && bytes[current + 4] == 'N'
                && bytes[current + 5] == 'D') {
            tokens.offer(new Token(Token.Type.KEY_REMIND, bytes, current, 6));
            current += 6;
        } else if (bytes[current + 2] == 'V'
                && bytes[current + 3] == 'E'
                && bytes[current + 4] == 'R'
                && bytes[current + 5] == 'S'
                && bytes[current + 6] == 'E') {
            tokens.offer(new Token(Token.Type.KEY_REVERSE, bytes, current, 7));
            current += 7;
        } else {
            parseTokenID3();
        }
    }

    /**
     * "AND" and "ANY" share the 'N', so the third byte decides between them; "AUTOSCALING" is
     * matched over all 11 bytes.
     */
    private void parseTokenAND_or_ANY_AUTOSCALING() {
        if (bytes[current] != 'A') {
            System.out.println("bytes[current]: " + bytes[current]);
            parseTokenID3();
        } else if (bytes[current + 1] == 'N' && bytes[current + 2] == 'D') {
            tokens.offer(new Token(Token.Type.KEY_AND, bytes, current, 3));
            current += 3;
        } else if (bytes[current + 1] == 'N' && bytes[current + 2] == 'Y') {
            tokens.offer(new Token(Token.Type.KEY_ANY, bytes, current, 3));
            current += 3;
        } else if (bytes[current + 1] == 'U'
                && bytes[current + 2] == 'T'
                && bytes[current + 3] == 'O'
                && bytes[current + 4] == 'S'
                && bytes[current + 5] == 'C'
                && bytes[current + 6] == 'A'
                && bytes[current + 7] == 'L'
                && bytes[current + 8] == 'I'
                && bytes[current + 9] == 'N'
                && bytes[current + 10] == 'G'
        ) {
            tokens.offer(new Token(Token.Type.KEY_AUTOSCALING, bytes, current, 11));
            current += 11;
        } else {
            parseTokenID3();
        }
    }

    private void parseTokenString() {
        // last holds the index of the opening quote, which is used to compute the content span at
        // the end.
        int last = current++; // Include left quote
        while (true) {
            byte b = bytes[current];
            if (b == '\\') {
                current++;
                b = bytes[current];
                if (b == '"'
                        || b == '/'
                        || b == '\\'
                        || b == 'b'
                        || b == 'f'
                        || b == 'n'
                        || b == 'r'
                        || b == 't') {
                    current++;
                } else if (b == 'u') { // hex digit, 4
                    current++;
                    if (is_hex(bytes[current]) && is_hex(bytes[current + 1]) && is_hex(bytes[current + 2]) && is_hex(bytes[current + 3])) {
                        current += 4;
                    } else {
                        throw new IllegalArgumentException(String.format("String invalid, current: %d => %c%c%c%c", current, bytes[current], bytes[current + 1], bytes[current + 2], bytes[current + 3]));
                    }
                } else {
                    throw new IllegalArgumentException(String.format("String invalid, current: %d => %c", current, b));
                }
            } else if (b == '"') {
                // The token covers only the bytes between the quotes, with escapes left undecoded:
                // for "ab" at offset 0, last is 0 and current becomes 4, so the start is 1 and the
                // length is 4 - 0 - 2 = 2.
                ++current; // Include right quote
                tokens.offer(new Token(Token.Type.STRING, bytes, last + 1, current - last - 2));
                return;
            } else if (is_print(b)) {
                current++;
            } else if (is_utf8(bytes[current], bytes[current + 1], bytes[current + 2])) {
                current += 3;
            } else {
                throw new IllegalArgumentException(String.format("String invalid, current: %d => %c", current, b));
            }
        }
    }

    /**
     * Accepts an optional minus, then either a single 0 or digits starting with 1 to 9, then an
     * optional fraction; the token text keeps the sign and the fraction.
     */
    private void parseTokenNumber() {
        int last = current;
        if (bytes[current] == '-') {
            ++current;
        }
        // A lone '-' at the very end of the input has no digits and throws.
        if (current >= bytes.length) {
            throw new IllegalArgumentException(String.format("Number invalid, current: %d => %c", current, bytes[last]));
        }
        // A leading 0 takes only that digit, so "012" reaches the delimiter check with the cursor
        // on '1' and is rescanned as the identifier "012".
        if (bytes[current] == '0') {
            ++current;
        } else if (bytes[current] >= '1' && bytes[current] <= '9') {
            for (++current; current < bytes.length && Character.isDigit(bytes[current]); ++current) ;
        } else {
            throw new IllegalArgumentException(String.format("Number invalid, current: %d => %c", current, bytes[current]));
        }
        // Skip frac
        byte next = 0;
        if (current < bytes.length) {
            next = bytes[current];
            // After the '.', digits are consumed up to the first non-digit, which is left in next
            // for the delimiter check.
            if (next == '.') {
                for (++current; current < bytes.length; ++current) {
                    next = bytes[current];
                    if (!Character.isDigit(next)) {
                        break;
                    }
                }
            }
            // A number must end at the end of input or at one of these bytes; otherwise the cursor
            // rewinds to the start, so that "15.6abc" becomes a single identifier.
            if (current < bytes.length && next != ' ' && next != '\r' && next != '\n' && next != '\t'
                    && next != '}' && next != ']' && next != ',' && next != ')'
                    && next != '=' && next != ';' && next != '&' && next != '|'
                    && next != '<' && next != '>' && next != '!'
            ) {
                // 减15.6这种如果不是数字可以跳过，变成标识符;
                current = last;
                parseTokenID3();
                return;
            }
        }
        // Reached at the end of input or at a delimiter, which is left unconsumed for the next
        // parseToken call.
        tokens.offer(new Token(Token.Type.NUMBER, bytes, last, current - last));
    }

    /**
     * Only "&&" is accepted; a single '&' throws.
     */
    private void parseTokenAnd() {
        if (bytes[current + 1] == '&') {
            tokens.offer(new Token(Token.Type.OP_AND, bytes, current, 2));
            current += 2;
        } else {
            throw new IllegalArgumentException(String.format("AND operator invalid: %c%c", bytes[current], bytes[current + 1]));
        }
    }

    private void parseTokenOR() {
        if (bytes[current + 1] == '|') {
            tokens.offer(new Token(Token.Type.OP_OR, bytes, current, 2));
            current += 2;
        } else {
            throw new IllegalArgumentException(String.format("OR operator invalid: %c%c", bytes[current], bytes[current + 1]));
        }
    }

    /**
     * '!' is accepted only as the start of "!="; any other following byte throws.
     */
    private void parseTokenNOT_or_NOT_EQUAL() {
        if (bytes[current + 1] == '=') {
            tokens.offer(new Token(Token.Type.OP_NOT_EQUAL, bytes, current, 2));
            current += 2;
        } else {
            throw new IllegalArgumentException(String.format("!= operator invalid: %c%c", bytes[current], bytes[current + 1]));
        }
    }

    /**
     * Looks one byte ahead: "==" gives OP_EQUAL, "=>" gives OPERATE, and a lone '=' gives
     * ASSIGNMENT, so "a=>b" yields an identifier, OPERATE, then an identifier.
     */
    private void parseTokenEQUAL_or_ASSIGNMENT_or_OPERATE() {
        if (bytes[current + 1] == '=') {
            tokens.offer(new Token(Token.Type.OP_EQUAL, bytes, current, 2));
            current += 2;
        } else if (bytes[current + 1] == '>') {
            tokens.offer(new Token(Token.Type.OPERATE, bytes, current, 2));
            current += 2;
        } else {
            tokens.offer(new Token(Token.Type.ASSIGNMENT, bytes, current, 1));
            current += 1;
        }
    }

    /**
     * ">=" is matched as two bytes before falling back to a one-byte ">".
     */
    private void parseTokenGreater_or_GE() {
        if (bytes[current + 1] == '=') {
            tokens.offer(new Token(Token.Type.OP_GREATER_OR_EQUAL, bytes, current, 2));
            current += 2;
        } else {
            tokens.offer(new Token(Token.Type.OP_GREATER, bytes, current, 1));
            current += 1;
        }
    }

    /**
     * Same one-byte lookahead as for '>': "<=" or a lone "<".
     */
    private void parseTokenLess_or_LE() {
        if (bytes[current + 1] == '=') {
            tokens.offer(new Token(Token.Type.OP_LESS_OR_EQUAL, bytes, current, 2));
            current += 2;
        } else {
            tokens.offer(new Token(Token.Type.OP_LESS, bytes, current, 1));
            current += 1;
        }
    }

    /**
     * Uses the identifier character set and ends at a space, tab, line break, the end of input or
     * one of = &lt; &gt; ! ) ;. The leading '@' is consumed as a valid byte.
     */
    private void parseTokenExternalID() {
        int start = current;
        for (byte b = bytes[current]; !(b == ' '
                || b == '='
                || b == '<'
                || b == '>'
                || b == '!'
                || b == ')'
                || b == ';'
                || b == '\n'
                || b == '\t'
                || b == '\r'
        ); b = current < bytes.length ? bytes[current] : (byte) ' ') {
            if ((b >= 'a' && b <= 'z')
                    || (b >= 'A' && b <= 'Z')
                    || (b >= '0' && b <= '9')
                    || b == '@'
                    || b == '-'
                    || b == '.'
            ) {
                ++current;
            } else {
                throw new IllegalArgumentException(String.format("external ID invalid, ID: %d => %c", current, b));
            }
        }
        // The scan always starts on the '@' that selected this method, so at least one byte was
        // taken; skipping it makes "@dev1 " yield the text "dev1", length 4.
        if (current - start > 0) {
            // remove @ symbol
            start += 1;
        }
        tokens.offer(new Token(Token.Type.EXID, bytes, start, current - start));
    }

    /**
     * Identifier made of ASCII letters, digits, '@', '-' and '.', ending at a space, tab, line
     * break, the end of input or one of = &lt; &gt; ! ( ) { } , ; &amp; |
     */
    private void parseTokenID3() {
        // Dispatch and the fallbacks only call this on a byte that is not a terminator, so the
        // resulting token is never empty; a byte outside the set throws, with its hex value in the
        // message.
        int start = current;
        for (byte b = bytes[current]; !(b == ' '
                || b == '='
                || b == '<'
                || b == '>'
                || b == '!'
                || b == ')'
                || b == ';'
                || b == '\n'
                || b == '\r'
                || b == '\t'
                || b == ','
                || b == '{'
                || b == '}'
                || b == '('
                || b == '&'
                || b == '|'
        ); b = current < bytes.length ? bytes[current] : (byte) ' ') {
            if ((b >= 'a' && b <= 'z')
                    || (b >= 'A' && b <= 'Z')
                    || (b >= '0' && b <= '9')
                    || b == '@'
                    || b == '-'
                    || b == '.'
            ) {
                ++current;
            } else {
                throw new IllegalArgumentException(String.format("ID invalid, ID: %d => %c (%02X)", current, b, b));
            }
        }
        tokens.offer(new Token(Token.Type.XID3, bytes, start, current - start));
    }


    /**
     * The byte is widened to int, so non-ASCII bytes are negative and match nothing here; they are
     * left to the UTF-8 check. Quote and backslash are handled before this is called.
     */
    private boolean is_print(byte c) {
        return Character.isLetterOrDigit(c)
                || Character.isSpaceChar(c)
                || c == '*'
                || c == ','
                || c == '?'
                || c == '-'
                || c == ':'
                || c == '/'
                || c == '!'
                || c == '.'
                || c == '_'
                || c == '('
                || c == ')';
    }

    private boolean is_hex(byte c) {
        return (c >= '0' && c <= '9')
                || (c >= 'a' && c <= 'f')
                || (c >= 'A' && c <= 'F');
    }

    /**
     * 1110xxxx 10xxxxxx 10xxxxxx
     *
     * @param b1 the current byte
     * @param b2 the next byte
     * @param b3 the next next byte
     * @return true if it's a utf8 character
     */
    private boolean is_utf8(byte b1, byte b2, byte b3) {
        // Promoting a negative byte to int sign-extends it, but each mask keeps only bits within
        // the low byte, so comparing against 0xE0 and 0x80 still works.
        return (b1 & 0xF0) == 0xE0 && (b2 & 0xC0) == 0x80 && (b3 & 0xC0) == 0x80;
    }
}
