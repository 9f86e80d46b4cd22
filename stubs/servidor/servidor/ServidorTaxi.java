// Stand-in for the ride service's back end, which can't be had: it answers the password change
// (POST /trocarSenha) for the accounts given at start, kept in memory. JDK only.
// Start: java stubs/servidor/servidor/ServidorTaxi.java <port> <login:password:token>...
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads each login:password:token argument into in-memory maps and serves, on loopback, a form
 * handler that checks in order that the login exists, user_id equals its token, senha equals the
 * stored password and nova_senha equals confirmacao; only then is the password replaced. Each
 * outcome returns HTTP 200 with a JSON success flag and message.
 */
public class ServidorTaxi {

    public static void main(String[] args) throws IOException {
        String[] contas = new String[args.length - 1];
        System.arraycopy(args, 1, contas, 0, contas.length);
        iniciar(Integer.parseInt(args[0]), contas);
        System.out.println("Servidor em 127.0.0.1:" + args[0]);
    }

    public static HttpServer iniciar(int porta, String... contas) throws IOException {
        final Map<String, String> senhas = new HashMap<>();
        final Map<String, String> tokens = new HashMap<>();
        for (String conta : contas) {
            String[] partes = conta.split(":", 3);
            senhas.put(partes[0], partes[1]);
            tokens.put(partes[0], partes[2]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        server.createContext("/trocarSenha", troca -> {
            Map<String, String> form = lerForm(troca);
            String login = form.get("login");
            String erro = null;
            if (login == null || !senhas.containsKey(login))
                erro = "Login não encontrado.";
            else if (!tokens.get(login).equals(form.get("user_id")))
                erro = "Usuário não confere com o login.";
            else if (!senhas.get(login).equals(form.get("senha")))
                erro = "Senha atual incorreta.";
            else if (form.get("nova_senha") == null || !form.get("nova_senha").equals(form.get("confirmacao")))
                erro = "A confirmação difere da nova senha.";
            else
                senhas.put(login, form.get("nova_senha"));
            responder(troca, erro == null, erro == null ? "Senha alterada." : erro);
        });
        server.start();
        return server;
    }

    private static Map<String, String> lerForm(HttpExchange troca) throws IOException {
        Map<String, String> form = new HashMap<>();
        String corpo = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String par : corpo.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0)
                form.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8),
                        URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void responder(HttpExchange troca, boolean sucesso, String mensagem) throws IOException {
        byte[] corpo = ("{\"success\":" + sucesso + ",\"message\":\"" + mensagem + "\"}").getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        troca.sendResponseHeaders(200, corpo.length);
        try (OutputStream out = troca.getResponseBody()) {
            out.write(corpo);
        }
    }
}
