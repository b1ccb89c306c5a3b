package prime_tass.connect.client_api.interf;

/**
 * Stand-in for the connection host's interface, which no registry serves: the host sends the
 * commands that getCommands gives and hands the server's answers to reciveAnswers.
 */
public interface ISimpleNetworkInterface
{
    public byte[][] getCommands();

    public void reciveAnswers(byte[][] datas);
}
